/*
 * Posts an order check or order notify request and repeats it until the server returns code 0 or
 * the attempts run out. check and notify store the attempt count and sleep interval in fields
 * before calling doPost, and doInBackground reads those fields. The request is the RSA-encrypted
 * JSON of the parameters; each reply is unwrapped and decrypted the same way.
 */
package com.valvobex.psdk.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.plugin.PluginFactory;
import com.valvobex.utils.RsaUtil;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpTask;

import java.util.Map;

import org.json.JSONObject;

public class OrderPollTask extends HttpTask {

    /**
     * Maximum number of POST attempts. The loop tests the count only after each try, so there is
     * always at least one attempt, even when this is zero or negative.
     */
    private int frequency = 0;
    private int interval = 0;

    public OrderPollTask(Context c) {
        super(c);
    }

    /**
     * fre and interval must be stored before doPost, because the background loop reads them from
     * the fields.
     */
    public void check(String orderId, HttpListener listener, int fre, int interval) {
        frequency = fre;
        this.interval = interval;

        Map<String, Object> params = new ArrayMap<>();
        params.put("ftoken", SSPUser.getInstance().getFToken());
        params.put("orderNo", orderId);

        doPost("/fusion-order/fusion/order/check", params, listener);
    }

    public void notify(String orderNo, String channelInfo, HttpListener listener, int fre, int interval) {
        frequency = fre;
        this.interval = interval;

        Map<String, Object> params = new ArrayMap<>();
        params.put("ftoken", SSPUser.getInstance().getFToken());
        params.put("orderNo", orderNo);
        params.put("channelInfo", channelInfo);

        doPost("/fusion-order/fusion/order/notify",  params, listener);
    }

    @Override
    protected String doInBackground(String... url) {
        // A non-empty DOMAIN entry in the plugin's dev info replaces this default base, and url[0]
        // is then appended to it as the path.
        String domain = "https://rhs.gamevendor.example";
        ArrayMap<String, String> devMap = PluginFactory.getInstance().getDevInfo();
        if (devMap.containsKey("DOMAIN")
                && !TextUtils.isEmpty(devMap.get("DOMAIN"))) {
            domain = devMap.get("DOMAIN");
        }
        domain = domain + url[0];

        SDKLogger.d(TAG, "URL: " + domain);
        String param = new JSONObject(mParams).toString();
        SDKLogger.d(TAG, "Request: " + param);
        // The encrypted text becomes the content value of a JSON object, and replies are read back
        // from the same content field.
        param = RsaUtil.rsaEncrypt(param);
        param = "{\"content\":\"" + param + "\"}";
        String resp = null;

        // Worked case: fre 3 and interval 2 give up to three posts, with a 2-second sleep after
        // the first and second failures and none after the third, because 3 - 3 is not above zero.
        int count = 0;
        do {
            SDKLogger.d(TAG, "RequestCount = " + count);
            try {
                resp = SDKUtils.httpConnect(domain, "POST", "application/json", param);
                // Only a decrypted reply with code 0 ends the loop early. A non-zero code leaves
                // that decrypted body in resp and the loop tries again.
                if (resp != null) {
                    JSONObject obj = new JSONObject(resp);
                    resp = RsaUtil.rsaDecrypt(obj.getString("content"));
                    SDKLogger.d(TAG, "Response: " + resp);
                    obj = new JSONObject(resp);
                    int code = obj.getInt("code");
                    if (code == 0) {
                        return resp;
                    }
                }
            } catch (Exception e) {
                SDKLogger.d(TAG, "Exception: " + e.getLocalizedMessage());
                // If an attempt throws, resp is cleared, so that attempt leaves null rather than a
                // partial body.
                resp = null;
            }
            count++;
            if ((frequency - count) > 0 && interval > 0) {// 还有剩余次数时，间隔interval秒后再次查询
                try {
                    Thread.sleep(interval * 1000);
                    SDKLogger.d(TAG, "Sleep: " + interval * 1000);
                } catch (InterruptedException e) {
                }
            }
        } while (count < frequency);

        // After the last attempt this is either the decrypted body of a non-zero code or null if
        // that attempt failed or threw.
        return resp;
    }
}
