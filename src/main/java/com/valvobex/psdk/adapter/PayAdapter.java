/*
 * Runs a payment in two steps: it first creates an order on the SDK server from the role and
 * payment data, then pays through a web page the server returns or through the subclass's channel
 * payment. The server's order number, and a non-empty product id or channel info, are written back
 * into the same Payment object before paying, so both paths see the server's values. A failed
 * order request reaches the game as onPay with code 1001.
 */
package com.valvobex.psdk.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.valvobex.center.widget.BaseDialog;
import com.valvobex.psdk.SSPSDK;
import com.valvobex.psdk.SSPUser;
import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;
import com.valvobex.psdk.plugin.IPay;
import com.valvobex.psdk.widget.WebDialog;
import com.valvobex.utils.http.HttpListener;
import com.valvobex.utils.http.HttpTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayAdapter implements IPay {

    @Override
    public void pay(final RoleInfo roleInfo, final Payment payment) {
        ArrayMap<String, Object> payMaps = new ArrayMap<>();
        // Uses the token saved by the last login verify in SSPUser.
        payMaps.put("ftoken", SSPUser.getInstance().getFToken());
        payMaps.put("serverId", roleInfo.getServerId());
        payMaps.put("serverName", roleInfo.getServerName());
        payMaps.put("roleId", roleInfo.getRoleId());
        payMaps.put("roleName", roleInfo.getRoleName());
        payMaps.put("orderId", payment.getOrderId());
        payMaps.put("productId", payment.getProductId());
        payMaps.put("productName", payment.getProductName());
        payMaps.put("amount", payment.getProductPrice());
        payMaps.put("channelInfo", payment.getChannelInfo() == null ? "" : payment.getChannelInfo());
        if (payment.getExt() != null) {
            payMaps.put("extra", payment.getExt());
        }
        new HttpTask(SSPSDK.getInstance().getContext()).doPost("/fusion-order/fusion/order/create", payMaps, new HttpListener() {
            @Override
            public void onResponse(JSONObject data) throws JSONException {
                // getString throws when orderNo is absent; a present but empty value fails with
                // code 1001 instead.
                if (TextUtils.isEmpty(data.getString("orderNo"))) {
                    SSPSDK.getInstance().getListener().onPay(1001, "fusion orderNo is empty");
                    return;
                }
                payment.setOrderId(data.getString("orderNo"));
                // optString yields an empty string for absent keys, so the product id and channel
                // info are replaced only when the server sends a value.
                if (!TextUtils.isEmpty(data.optString("productId"))) {
                    payment.setProductId(data.optString("productId"));
                }
                if (!TextUtils.isEmpty(data.optString("channelInfo"))) {
                    payment.setChannelInfo(data.optString("channelInfo"));
                }
                // A missing orderUrl comes back as an empty string, which selects the channel path
                // in startPay.
                startPay(data.optString("orderUrl"), roleInfo, payment);
            }

            @Override
            public void onFailed(int code, String msg) {
                SSPSDK.getInstance().getListener().onPay(1001, msg);
            }
        }, 0, new BaseDialog(SSPSDK.getInstance().getContext(), false));
    }

    private void startPay(String orderUrl, RoleInfo roleInfo, Payment payment) {
        if (!TextUtils.isEmpty(orderUrl)) {
            new WebDialog(SSPSDK.getInstance().getContext(), payment, orderUrl).show();
        } else {
            payByChannel(roleInfo, payment);
        }
    }

    /**
     * Called only when the server gave no order URL; the Payment already carries the server's
     * orderNo.
     */
    protected abstract void payByChannel(RoleInfo roleInfo, Payment payment);
}
