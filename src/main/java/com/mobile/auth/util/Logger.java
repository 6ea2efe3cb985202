package com.mobile.auth.util;

import com.mobile.auth.gatewayauth.utils.LogUtils;

/**
 * The login's log line, printed while the SDK's logger switch is on.
 */
public class Logger {
    /**
     * Passes the message unchanged at info level. This method adds no filtering or formatting of
     * its own.
     */
    public static void log(String msg) {
        LogUtils.info(msg);
    }
}
