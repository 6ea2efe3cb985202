/*
 * Receives WeChat's return to the app and closes at once. onCreate builds a WeChat API object from
 * the app id saved in preferences under wxAppId and hands it the launching Intent. That call
 * dispatches to onReq or onResp on this instance. Both callbacks just log the type, plus the error
 * code for responses.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

/**
 * 微信回调页：把微信带回的 Intent 交给微信 API 处理后关闭
 */
public class WXBaseActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXBaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty-string default means a missing wxAppId still builds the API object rather than
        // failing here.
        WXAPIFactory.createWXAPI(this, SDKUtils.getSP(this, "wxAppId", ""), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        SDKLogger.d(TAG, "onReq: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        SDKLogger.d(TAG, "onResp: " + resp.getType() + " errCode=" + resp.errCode);
    }
}
