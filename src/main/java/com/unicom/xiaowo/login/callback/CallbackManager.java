/*
 * Delivers the single final result of an authentication flow to the registered AuthCallback.
 * setCallback stores the callback and rearms a one-shot flag; each notify method posts a Runnable
 * to the main looper that builds a JSON result and calls onResult only while the flag is clear.
 * The first notification to run sets the flag, clears SessionManager and zeroes the SdkStatsHelper
 * counters, so later notifications are dropped until setCallback is called again. If no callback
 * is set, the resulting exception is caught and logged.
 */
package com.unicom.xiaowo.login.callback;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.login.AuthCallback;
import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.stats.SdkStatsHelper;

import org.json.JSONObject;

/**
 * 回调统一调度，通过 Handler 保证回调在主线程执行，同时确保回调只触发一次。
 */
public class CallbackManager {

    /**
     * Bound to the main looper, so results run on the main thread whichever thread calls
     * notifySuccess or notifyFailure.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile CallbackManager instance;

    /**
     * Lazily creates the sole instance with double-checked locking; the volatile field makes the
     * constructed object visible to other threads.
     */
    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    private CallbackManager() {

    }

    /**
     * 是否已发送过结果回调，保证每次设置回调后只回调一次。
     */
    private static volatile boolean callbackSent = false;

    private AuthCallback callback = null;

    public AuthCallback getCallback() {
        return callback;
    }

    /**
     * 设置认证流程最终结果回调，并重置回调发送状态。
     * <p>
     * 该回调通过 Handler 调度到主线程执行。
     * </p>
     *
     * @param callback 回调类
     */
    public void setCallback(AuthCallback callback) {
        // Rearms delivery so the next notification after this call reaches the new callback.
        callbackSent = false;
        if (this.callback != null) {
            this.callback = null;
        }
        this.callback = callback;
    }

    public void notifySuccess(final String resultMsg, final String resultData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both notify paths lock the same interned string literal, so the check-and-set of
                // callbackSent and the delivery are serialized.
                synchronized ("callbackLock") {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("resultCode", 0);
                        result.put("resultMsg", resultMsg);
                        // resultData must be a JSON object string; otherwise the JSONObject
                        // constructor throws before the flag is checked, the error is logged and
                        // the one-shot delivery stays available.
                        result.put("resultData", new JSONObject(resultData));
                        if (!callbackSent) {
                            callbackSent = true;
                            resetCounters();
                            getCallback().onResult(result.toString());
                        }
                    } catch (Exception e) {
                        UniAuthHelper.error("sendSuccess error!", e);
                    }
                }
            }
        });
    }

    public void notifyFailure(final String resultMsg, final String traceId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized ("callbackLock") {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("resultCode", 1);
                        result.put("resultMsg", resultMsg);
                        // Failure results carry resultCode 1 and an empty string as resultData,
                        // not a nested object.
                        result.put("resultData", "");
                        result.put("traceId", traceId);
                        if (!callbackSent) {
                            callbackSent = true;
                            resetCounters();
                            getCallback().onResult(result.toString());
                        }
                    } catch (Exception e) {
                        UniAuthHelper.error("sendFail error!", e);
                    }
                }
            }
        });
    }

    public void notifyFailure(String resultMsg) {
        // Sends an empty traceId.
        notifyFailure(resultMsg, "");
    }

    /**
     * Runs on the first delivered result just before onResult, resetting the session and
     * statistics counters for the next flow.
     */
    private void resetCounters() {
        SessionManager.getInstance().clear();
        SdkStatsHelper.setSuccessCount(0);
        SdkStatsHelper.setFailureCount(0);
        SdkStatsHelper.setRetryCount(0);
    }
}
