/*
 * Stand-in for com.unicom.xiaowo.login.a_2, an inner client class of the Unicom login SDK. The tree
 * only names the type (a field of UnicomTokenAuth) and calls none of its members.
 */
package com.unicom.xiaowo.login;

public class a_2 {
}
