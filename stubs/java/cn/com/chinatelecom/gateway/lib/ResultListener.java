/*
 * Stand-in for cn.com.chinatelecom.gateway.lib.ResultListener, the China Telecom gateway SDK's
 * result listener: the answer is a JSON string (result, msg, data).
 */
package cn.com.chinatelecom.gateway.lib;

public interface ResultListener {
    void onResult(String result);
}
