/*
 * Reports a failure as a numeric code plus a message string.
 */
package com.unicom.xiaowo.login.request;

public interface StatusCallback {
    void onError(int code, String str);
}
