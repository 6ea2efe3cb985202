/*
 * Stand-in for com.mobile.auth.cucc.TokenListener of the Unicom gateway SDK wrapper: result code,
 * message and the token (empty on failure).
 */
package com.mobile.auth.cucc;

public interface TokenListener {
    void onResult(String code, String msg, String token);
}
