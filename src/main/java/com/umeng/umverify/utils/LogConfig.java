package com.umeng.umverify.utils;

/**
 * Whether the wrapper logs its debug lines; set by UMVerifyHelper.setLoggerEnable.
 */
public class LogConfig {
    /**
     * Read on every MLog.d call, so a change applies from the next line logged.
     */
    public static boolean enabled = false;
}
