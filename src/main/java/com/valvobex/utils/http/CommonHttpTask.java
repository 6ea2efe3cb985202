/*
 * Runs one plain HTTP GET or POST on the AsyncTask thread pool and returns the body to a listener
 * on the main thread, and also builds JSON or form-encoded bodies from maps. httpPost and httpGet
 * store the listener, then pack method, URL, body and content type into the varargs array in that
 * order. doInBackground reads them back by index, and onPostExecute maps a null result to onFail
 * and any other string to onSuccess. An AsyncTask can be executed only once, so each instance
 * serves a single request.
 */
package com.valvobex.utils.http;

import android.os.AsyncTask;

import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class CommonHttpTask extends AsyncTask<String, Void, String> {

    private final static String TAG = CommonHttpTask.class.getSimpleName();

    private final static String METHOD_POST = "POST";
    private final static String METHOD_GET = "GET";

    private CommonHttpListener listener;

    public void httpPost(String url, String params, String contentType, CommonHttpListener listener) {
        this.listener = listener;
        executeOnExecutor(THREAD_POOL_EXECUTOR, METHOD_POST, url, params, contentType);
    }

    public void httpGet(String url, CommonHttpListener listener) {
        this.listener = listener;
        executeOnExecutor(THREAD_POOL_EXECUTOR, METHOD_GET, url, null, null);
    }

    @Override
    protected String doInBackground(String... params) {
        SDKLogger.d(TAG, params[0] + " URL: " + params[1]);
        try {
            // The indices are crossed on purpose: params[3] is the content type and params[2] the
            // body. This matches the (url, method, contentType, body) order used by HttpTask; both
            // are null for GET.
            return SDKUtils.httpConnect(params[1], params[0], params[3], params[2]);
        } catch (Exception e) {
            SDKLogger.d(TAG, "Exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if (listener != null) {
            // Null here means httpConnect threw or itself returned null.
            if (s == null) {
                listener.onFail();
            } else {
                listener.onSuccess(s);
            }
        }
    }

    public static String map2json(Map<String, Object> params) {
        // A null map yields an empty string, not "{}".
        if (params == null) {
            return "";
        }
        SDKLogger.d(TAG, "map2json params: " + params.toString());
        return new JSONObject(params).toString();
    }

    public static String map2form(Map<String, Object> params) {
        if (params == null) {
            return "";
        }
        SDKLogger.d(TAG, "map2form params: " + params.toString());
        String data = "";
        // Pairs follow the map's key iteration order, and keys are not URL-encoded. A null value
        // gives "key=", for example {a:1, b:"x y"} becomes "a=1&b=x+y&".
        for (String key : params.keySet()) {
            String value = "";
            if (params.get(key) != null) {
                try {
                    value = String.valueOf(params.get(key));
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    value = "";
                }
            }
            data += key + "=" + value + "&";
        }
        // Drops the trailing "&". An empty map leaves data empty, so the substring is skipped.
        if (!data.isEmpty()) {
            data = data.substring(0, data.lastIndexOf("&"));
        }
        return data;
    }

    public interface CommonHttpListener {

        /**
         * 请求成功
         *
         * @param result 接口返回数据
         */
        void onSuccess(String result);

        /**
         * 请求失败
         */
        void onFail();
    }
}
