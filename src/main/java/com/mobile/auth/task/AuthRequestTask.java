/*
 * Turns an asynchronous token request into a blocking call that gives up after five seconds.
 * call() runs requestAuthWithTimeout, which asks the AuthManager for a token with a callback that
 * fills a shared RequestResult and releases a one-count latch while the calling thread waits on
 * it. If the wait runs out, a fresh timeout result is returned instead. Any Throwable is passed to
 * ExceptionProcessor and null is returned.
 */
package com.mobile.auth.task;

import com.mobile.auth.executor.TimeoutCallable;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.AuthComponentManager;
import com.mobile.auth.gatewayauth.manager.AuthManager;
import com.mobile.auth.gatewayauth.manager.TokenCallback;
import com.mobile.auth.gatewayauth.manager.base.ResultInfo;
import com.mobile.auth.gatewayauth.utils.ExceptionUtils;
import com.mobile.auth.result.RequestResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implements TimeoutCallable with two outcomes: the real result from call() and a fallback from
 * getTimeoutResult().
 */
public class AuthRequestTask implements TimeoutCallable {
    private AuthComponentManager manager;

    public AuthRequestTask(AuthComponentManager manager) {
        try {
            this.manager = manager;
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    /**
     * Builds a new result flagged true, carrying a timeout message and code 600015. Each call
     * returns a separate object.
     */
    public RequestResult buildTimeoutResult() {
        try {
            RequestResult result = new RequestResult(true);
            result.setResultInfo(ResultInfo.builder().message("请求超时").code("600015").build());
            return result;
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
            return null;
        }
    }

    public RequestResult requestAuthWithTimeout() {
        try {
            AuthManager authManager = this.manager.getAuthManager();
            // The count is one, so the first callback releases the waiter and any further
            // countDown calls have no effect.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            // Final so the anonymous callback can write into it; if no callback arrives within the
            // wait, the timeout result is returned instead.
            final RequestResult result = new RequestResult(false);
            // If the callback fires before await is reached, the count is already zero and await
            // returns at once.
            authManager.requestToken(new TokenCallback() {
                @Override
                public void onResult(ResultInfo info) {
                    try {
                        result.setResultInfo(info);
                        countDownLatch.countDown();
                    } catch (Throwable t) {
                        ExceptionProcessor.processException(t);
                    }
                }
            });
            try {
                // Waits at most five seconds for the callback to report a result
                if (!countDownLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                    // A callback that arrives after this point writes only into the abandoned
                    // result object.
                    return buildTimeoutResult();
                }
            } catch (InterruptedException e) {
                // After an interrupted wait, the result carries code -10008 with the stack trace
                // as its message and is returned instead of the timeout result.
                result.setResultInfo(ResultInfo.builder().message(ExceptionUtils.getStackTrace(e))
                        .code("-10008").build());
            }
            return result;
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
            return null;
        }
    }

    @Override
    public Object getTimeoutResult() {
        try {
            return buildTimeoutResult();
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
            return null;
        }
    }

    @Override
    public Object call() throws Exception {
        try {
            // Blocks the calling thread for up to five seconds while the token request completes.
            return requestAuthWithTimeout();
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
            return null;
        }
    }
}
