/*
 * Keeps a raw response body and decodes it with fastjson into a typed data object, recording
 * success, request ID and trace ID alongside. Body, data and trace ID are fixed in the
 * constructor, while success and request ID are filled in afterwards through setters, as
 * VendorConfigResponse does after inspecting the data. Subclasses must also supply vendor
 * configurations through getVendorConfigs.
 */
package com.mobile.auth.model;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mobile.auth.core.TaskResult;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.VendorConfig;

public abstract class ParsedResponse<T> extends TaskResult {

    //请求结果
    private boolean success;

    //请求返回的请求ID
    private String requestId;

    /**
     * Raw text as received, kept even when decoding fails.
     */
    private String body;

    //请求返回的数据
    private T data;

    private String traceId;

    /**
     * The TypeReference carries the full generic type so fastjson can build T; only Exception is
     * caught, so bad input leaves data null while an Error still propagates.
     */
    public ParsedResponse(boolean cancel, String body, TypeReference<T> typeReference, String traceId) {
        super(cancel);
        this.body = body;
        try {
            this.data = JSON.parseObject(body, typeReference);
        } catch (Exception t) {
            // 解析失败时data保持为null
        }
        this.traceId = traceId;
    }

    /**
     * Each accessor here catches any Throwable, reports it through ErrorReporter and falls back to
     * false or null rather than throwing.
     */
    public void setSuccess(boolean success) {
        try {

            this.success = success;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public boolean isSuccess() {
        boolean res = false;
        try {

            res = this.success;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public void setRequestId(String requestId) {
        try {

            this.requestId = requestId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * An unset request ID comes back as an empty string rather than null.
     */
    public String getRequestId() {
        String res = null;
        try {

            res = requestId == null ? "" : requestId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public T getData() {
        T res = null;
        try {

            res = data;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    public String getTraceId() {
        String res = null;
        try {

            res = this.traceId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    /**
     * 子类实现的获取VendorConfig
     */
    public abstract SparseArray<VendorConfig> getVendorConfigs();

    public String getBody() {
        String res = null;
        try {
            res = this.body;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }
}
