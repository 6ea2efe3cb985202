/*
 * Runs HTTP requests off the calling thread and passes each response string to a callback. Every
 * request logs its result through UploadManager. The result is delivered only when CallbackManager
 * holds a registered callback; after any exception, null is delivered even without that
 * registration. Both request methods share one HttpClient and at most two requests run at once.
 */
package com.unicom.xiaowo.login.request;

import android.net.Network;

import com.mobile.auth.gatewayauth.core.UploadManager;
import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.callback.CallbackManager;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRequester {

    private ExecutorService executor;
    private HttpClient client;

    public AsyncRequester() {
        // With two worker threads, a third submitted request waits in the queue until one
        // finishes.
        this.executor = Executors.newFixedThreadPool(2);
        this.client = new HttpClient();
    }

    public void requestMessage(final String url, final String sign, final HashMap<String, String> params, final PostCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = client.requestMessage(url, sign, params);
                    UploadManager.getInstance().log("requestMessage result = ", result);
                    // When no global callback is registered, the result is dropped without calling
                    // back.
                    if (CallbackManager.getInstance().getCallback() != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    // If the onResult call above throws, the callback runs a second time here with
                    // null.
                    callback.onResult(null);
                    UniAuthHelper.error("requestMessage error!", e);
                }
            }
        });
    }

    public void requestGet(final String url, final String sign, final HashMap<String, String> params, final Network network, final GetCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sign is not sent with the GET request; it is only logged and handed back
                    // to the callback with the result.
                    final String result = client.requestGet(url, params, network);
                    UploadManager.getInstance().log("requestGet result = ", result, "; sign = ", sign);
                    if (CallbackManager.getInstance().getCallback() != null) {
                        callback.onResult(result, sign);
                    }
                } catch (Exception e) {
                    callback.onResult(null, sign);
                    UniAuthHelper.error("requestGet error!", e);
                }
            }
        });
    }


    /**
     * Receives the sign passed to requestGet unchanged, with a null string on failure.
     */
    public interface GetCallback {
        void onResult(String str, String sign);
    }

    public interface PostCallback {
        void onResult(String str);
    }
}
