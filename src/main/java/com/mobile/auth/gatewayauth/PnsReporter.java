package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.annotations.External;

/**
 * Public switches for online log retrieval and authentication monitoring upload.
 */
@External
public interface PnsReporter {
    /**
     * SDK在线日志回捞开关
     *
     * @param enable 是否开启
     */
    void setLoggerEnable(boolean enable);

    /**
     * 认证监控上报开关
     *
     * @param enable 是否开启
     */
    void setUploadEnable(boolean enable);

    /**
     * 日志扩展信息，随每条上报一起上传
     *
     * @param extension 扩展信息
     */
    void setLogExtension(String extension);
}
