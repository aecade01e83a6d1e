package com.taptap.sdk;

/**
 * Stand-in for TapTap sign-in's error: the message of a failed sign-in.
 */
public class AccountGlobalError {

    private final String message;

    public AccountGlobalError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
