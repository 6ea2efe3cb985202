/*
 * Base plugin contract that reports whether a given method name is supported.
 */
package com.valvobex.psdk.plugin;

/**
 * 子插件接口
 */
public interface IPlugin {

    boolean isSupportMethod(String method);
}
