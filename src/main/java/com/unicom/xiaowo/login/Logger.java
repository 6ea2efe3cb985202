package com.unicom.xiaowo.login;

/**
 * 日志回调接口。
 * <p>
 * {@link #log} 用于记录流程步骤；
 * {@link #logError} 用于记录错误和异常。
 * </p>
 */
public interface Logger {

    /**
     * 记录流程步骤日志。
     *
     * @param func  流程名称
     * @param msg   描述信息
     */
    void log(String func, String msg);

    /**
     * 记录错误和异常日志。
     *
     * @param func  异常发生的流程名称
     * @param msg   异常描述信息
     * @param t     异常对象
     */
    void logError(String func, String msg, Throwable t);
}
