/*
 * Stand-in for com.mobile.auth.cucc.LoginCodeListener of the Unicom gateway SDK wrapper: result
 * code, message and the answer's data as a JSON string.
 */
package com.mobile.auth.cucc;

public interface LoginCodeListener {
    void onResult(String code, String msg, String data);
}
