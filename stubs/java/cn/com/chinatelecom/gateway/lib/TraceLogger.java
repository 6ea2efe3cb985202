/*
 * Stand-in for cn.com.chinatelecom.gateway.lib.TraceLogger, where the China Telecom gateway SDK
 * writes its trace (CtAuth.init takes one).
 */
package cn.com.chinatelecom.gateway.lib;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
