package com.mobile.auth.result;

import com.mobile.auth.gatewayauth.manager.base.ResultInfo;

/**
 * A request's outcome: the result info the request gave, and whether it is the result of a request
 * that timed out.
 */
public class RequestResult {
    private final boolean timeout;
    /**
     * Volatile because a callback thread writes it while another thread waits for the result.
     */
    private volatile ResultInfo resultInfo;

    public RequestResult(boolean timeout) {
        this.timeout = timeout;
    }

    public void setResultInfo(ResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }
}
