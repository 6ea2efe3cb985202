/*
 * Payment plugin that creates an order through the order-creation path and opens the returned
 * payment page. pay sends role, product and user token data; a response with an order number and
 * URL opens a WebDialog for the payment, and each failure path shown reports code 1001 to the game
 * listener.
 */
package com.valvobex.psdk.plugin;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.center.SSCenter;
import com.valvobex.center.widget.AntiTipsDialog;
import com.valvobex.center.widget.BaseDialog;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.adapter.PayAdapter;
import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.widget.WebDialog;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SSCPay extends PayAdapter {

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported.
        return true;
    }

    @Override
    protected void payByChannel(RoleInfo roleInfo, Payment payment) {

    }

    @Override
    public void pay(final RoleInfo roleInfo, final Payment payment) {
        ArrayMap<String, Object> payMaps = new ArrayMap<>();
        payMaps.put("ftoken", SSPUser.getInstance().getFToken());
        payMaps.put("serverId", roleInfo.getServerId());
        payMaps.put("serverName", roleInfo.getServerName());
        payMaps.put("roleId", roleInfo.getRoleId());
        payMaps.put("roleName", roleInfo.getRoleName());
        payMaps.put("orderId", payment.getOrderId());
        payMaps.put("productId",  payment.getProductId());
        payMaps.put("productName", payment.getProductName());
        payMaps.put("amount", payment.getProductPrice());
        // A null channelInfo is sent as an empty string, while a null ext leaves the extra key out
        // entirely.
        payMaps.put("channelInfo", payment.getChannelInfo() == null ? "" : payment.getChannelInfo());
        if (payment.getExt() != null) payMaps.put("extra", payment.getExt());
        new HttpTask(SSPSDK.getInstance().getContext()).doPost(IApplication.URL_PAY_ORDER, payMaps, new HttpListener() {
            @Override
            public void onResponse(JSONObject jsonObj) throws JSONException {
                // getString throws JSONException when orderNo is absent, which leaves this method
                // through its throws clause; only a value that is present but empty reaches the
                // 1001 report.
                if (TextUtils.isEmpty(jsonObj.getString("orderNo"))) {
                    SSPSDK.getInstance().getListener().onPay(1001, "fusion orderNo is empty");
                    return;
                }
                // The server order number replaces the game's orderId sent above, so the WebDialog
                // and any holder of this Payment see the server number from here on.
                payment.setOrderId(jsonObj.getString("orderNo"));
                // With no order URL no dialog opens and the payment is reported as failed.
                if (jsonObj.has("orderUrl") && !TextUtils.isEmpty(jsonObj.getString("orderUrl"))) {
                    new WebDialog(SSPSDK.getInstance().getContext(), payment, jsonObj.getString("orderUrl")).show();
                } else {
                    SSPSDK.getInstance().getListener().onPay(1001, "fusion orderUrl is empty");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Code 1 also shows a tip dialog with the server message, and code 2 starts
                // real-name verification; both still fall through to the 1001 report below, as do
                // all other codes.
                if (code == 1) new AntiTipsDialog(SSPSDK.getInstance().getContext(), message, ResourceHelper.getStringById(SSPSDK.getInstance().getContext(), "ssc_over"), null).show();
                if (code == 2) SSCenter.getInstance().realName();
                SSPSDK.getInstance().getListener().onPay(1001, message);
            }
        }, 0, new BaseDialog(SSPSDK.getInstance().getContext(), false));
    }
}
