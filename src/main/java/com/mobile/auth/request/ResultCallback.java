package com.mobile.auth.request;

/**
 * Receives a request's outcome: resultCode 1 with the reply's JSON, else 0 with an error text.
 */
public interface ResultCallback {
    /**
     * Called once per request, on the worker thread that made the post.
     */
    void onResult(int resultCode, String jsonData);
}
