/*
 * Stand-in for cn.com.chinatelecom.gateway.lib.g, an inner client class of the China Telecom
 * gateway SDK. The tree only names the type (a field of TelecomTokenAuth) and calls none of its
 * members.
 */
package cn.com.chinatelecom.gateway.lib;

public class g {
}
