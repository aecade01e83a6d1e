package com.tapsdk.antiaddiction.skynet.exceptions;

/**
 * Stand-in for the anti-addiction server's error: its HTTP status and description.
 */
public class AntiServerException extends Exception {

    public final int statusCode;
    public final String errorDescription;

    public AntiServerException(int statusCode, String errorDescription) {
        super(errorDescription);
        this.statusCode = statusCode;
        this.errorDescription = errorDescription;
    }
}
