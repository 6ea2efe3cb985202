/*
 * Posts a parameter map to the SDK backend as an RSA-encrypted JSON envelope, adding game, channel
 * and device fields first, and reports the decoded reply through an HttpListener. doPost fills
 * mParams and starts the task, and onPreExecute shows the optional dialog. doInBackground picks
 * the host, encrypts, posts and decrypts. onPostExecute reads code, data and msg, calls onResponse
 * or onFailed, then calls onCompleted. The "extra" object of a reply is cached under "ssp_extra"
 * and sent back as extMap on later requests until an init URL clears it. mHostType 1 and 2 select
 * host variants, and type 2 replies are not decrypted.
 */
package com.valvobex.utils.http;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.center.controller.UserAction;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.plugin.IApplication;
import com.valvobex.psdk.plugin.IUser;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.sdk.BuildConfig;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.RsaUtil;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.SecTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<String, Void, String> {

    protected final static String TAG = HttpTask.class.getSimpleName();

    protected final static int RESPONSE_STATUS_OK = 0;
    protected final static String RESPONSE_STATUS = "code";
    private final static String RESPONSE_DATA = "data";
    private final static String RESPONSE_MSG = "msg";

    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private HttpListener mListener;
    private Dialog mDialog;
    private int mHostType;
    protected Map<String, Object> mParams;

    public HttpTask(Context context) {
        mContext = context;
    }

    public void doPost(String url, Map<String, Object> params, HttpListener listener) {
        // Uses host type 0, the unmodified host, and shows no dialog.
        doPost(url, params, listener, 0, null);
    }

    public void doPost(String url, Map<String, Object> params, HttpListener listener, int hostType, Dialog dialog) {
        mListener = listener;
        mHostType = hostType;
        mDialog = dialog;
        mParams = params;
        // The caller's own map receives the added keys. Only a null map is replaced by a fresh
        // ArrayMap.
        if (mParams == null) {
            mParams = new ArrayMap<>();
        }

        mParams.put("gameId", SSPSDK.getInstance().getGameID());
        mParams.put("sdkTypeId", SSPSDK.getInstance().getSDKType());
        mParams.put("subChannelId", SSPSDK.getInstance().getChannelID());

        String deviceID = SDKUtils.getIMEI(mContext);
        // deviceId falls back to the OAID when no IMEI is available.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = SSPSDK.getInstance().getOAID();
        }
        mParams.put("idfa", SDKUtils.getPsuedoID(mContext));
        mParams.put("imei", SDKUtils.getIMEI(mContext, true));
        mParams.put("androidId", SDKUtils.getAndroidID(mContext));
        mParams.put("deviceId", deviceID);
        mParams.put("macAddress", SDKUtils.getMacAddress(mContext));
        mParams.put("model", SDKUtils.getModel());
        mParams.put("release", "AND"+SDKUtils.getRelease());
        mParams.put("version", BuildConfig.VERSION_NAME);
        // Keeps a caller-supplied "extra", otherwise sends an empty string so the key is always
        // present.
        mParams.put("extra", mParams.containsKey("extra") ? mParams.get("extra") : "");

        // 初始化接口清空缓存的extra
        if (url.equals(IApplication.URL_INIT) || url.equals(UserAction.URL_CENTER_INIT)) {
            SDKUtils.saveSP(mContext, "ssp_extra", "");
            mParams.put("extMap", "");
        } else {
            // Other URLs send back the last cached "extra" JSON string, or "" if none was stored.
            mParams.put("extMap", SDKUtils.getSP(mContext, "ssp_extra", ""));
        }

        // The URL is passed as params[0] and later appended to the chosen host.
        executeOnExecutor(THREAD_POOL_EXECUTOR, url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Default host, replaced by the DOMAIN entry of the dev info when that entry is non-empty.
        String host = "https://rhs.sdk-host.example";
        ArrayMap<String, String> devInfo = PluginFactory.getInstance().getDevInfo();
        if (devInfo.containsKey("DOMAIN") && !TextUtils.isEmpty(devInfo.get("DOMAIN"))) {
            host = devInfo.get("DOMAIN");
        }
        // 根据请求类型切换服务域名
        if (mHostType == 1) {
            host = host.replaceFirst("rhs", "zys");
        }
        if (mHostType == 2) {
            host = host.replaceFirst("rhs", "jssb");
        }
        String url = host + params[0];
        SDKLogger.d(TAG, "URL: " + url);

        // The whole map, including device fields, is serialized, RSA-encrypted and wrapped as
        // {"content":"<ciphertext>"}.
        String postBody = new JSONObject(mParams).toString();

        SDKLogger.d(TAG, "Request: " + postBody);
        String content = RsaUtil.rsaEncrypt(postBody);

        postBody = "{\"content\":\"" + content + "\"}";

        // Only for host type 2 without a supported user plugin, a "sec" field computed from the
        // ciphertext is added. If SecTool throws, the plain content body is sent.
        if (mHostType == 2 && !PluginFactory.getInstance().isSupportedPlugin(IUser.PLUGIN_TYPE)) {
            try {
                SecTool secTool = new SecTool();
                String sec = secTool.enCode(mContext, content);
                postBody = "{\"content\":\"" + content + "\",\"sec\":\"" + sec + "\"}";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            String result = SDKUtils.httpConnect(url, "POST", "application/json", postBody);
            if (result != null) {
                // 此类请求的返回不解密
                if (mHostType == 2) {
                    return result;
                }
                // Other replies must be JSON with a "content" string. A missing key throws, and
                // the task yields null.
                JSONObject json = new JSONObject(result);
                result = json.getString("content");
                result = RsaUtil.rsaDecrypt(result);

                SDKLogger.d(TAG, "Response: " + result);

                return result;
            }
        } catch (Exception e) {
            SDKLogger.d(TAG, "Exception: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is closed before the listener check, so it closes even when no listener was
        // given.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mListener == null) {
            return;
        }
        if (result != null) {
            JSONObject json;
            try {
                json = new JSONObject(result);
                JSONObject extra = json.optJSONObject("extra");
                // Only a non-empty "extra" object overwrites the cache, otherwise the earlier
                // value stays.
                if (extra != null && extra.length() > 0) {
                    SDKUtils.saveSP(mContext, "ssp_extra", extra.toString());
                }
                // Code 0 means success. Data may be null when absent. A JSONException thrown by
                // onResponse lands in the catch and also triggers onFailed(-1).
                if (json.getInt(RESPONSE_STATUS) == RESPONSE_STATUS_OK) {
                    mListener.onResponse(json.optJSONObject(RESPONSE_DATA));
                } else {
                    // A missing "msg" throws and turns this into onFailed(-1) with the generic
                    // error text.
                    mListener.onFailed(json.getInt(RESPONSE_STATUS), json.getString(RESPONSE_MSG));
                }
            } catch (JSONException e) {
                SDKLogger.d(TAG, "Http response body wasn't json format!");
                mListener.onFailed(-1, ResourceHelper.getStringById(mContext, "ssc_http_error"));
                e.printStackTrace();
            }
        } else {
            SDKLogger.d(TAG, "Http connect exception or http code wasn't 200!");
            if (isCancelled()) {
                mListener.onCancelled();
            } else {
                // Network failures and non-JSON bodies both report code -1 with the
                // "ssc_http_error" string.
                mListener.onFailed(-1, ResourceHelper.getStringById(mContext, "ssc_http_error"));
            }
        }
        // Runs after either outcome, but only when a listener is set.
        mListener.onCompleted();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The listener is told and then cleared, and onCompleted is not called on this path.
        if (mListener != null) {
            mListener.onCancelled();
            mListener = null;
        }
    }
}
