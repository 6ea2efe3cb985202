package com.valvobex.utils.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every callback is an empty default, so subclasses override only the ones they need.
 */
public abstract class HttpListener {

    /**
     * 这个返回只代表接口成功
     *
     * @param data 接口返回数据
     */
    public void onResponse(JSONObject data) throws JSONException {
    }

    /**
     * 接口失败回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    public void onFailed(int code, String message) {
    }

    /**
     * 请求完成（不关心成功失败）
     */
    public void onCompleted() {
    }

    /**
     * 请求取消
     */
    public void onCancelled() {
    }
}
