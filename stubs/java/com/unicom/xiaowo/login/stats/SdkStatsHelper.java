/*
 * Stand-in for com.unicom.xiaowo.login.stats.SdkStatsHelper, the Unicom login SDK's request
 * counters; only the setters CallbackManager calls to reset them after a result.
 */
package com.unicom.xiaowo.login.stats;

public class SdkStatsHelper {
    private static volatile int successCount;
    private static volatile int failureCount;
    private static volatile int retryCount;

    public static void setSuccessCount(int count) {
        successCount = count;
    }

    public static void setFailureCount(int count) {
        failureCount = count;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }
}
