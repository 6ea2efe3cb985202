package com.mobile.auth.gatewayauth.manager;

/**
 * How a request's outcome is handed back: onSuccess with what it got, onError with why it failed.
 */
public interface RequestCallback<S, E> {
    /**
     * S is what a request got, E the description of its failure.
     */
    void onSuccess(S result);

    void onError(E error);
}
