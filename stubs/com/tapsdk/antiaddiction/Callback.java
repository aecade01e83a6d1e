package com.tapsdk.antiaddiction;

/**
 * Stand-in for the anti-addiction service's result callback.
 */
public interface Callback<T> {
    void onSuccess(T value);

    void onError(Throwable throwable);
}
