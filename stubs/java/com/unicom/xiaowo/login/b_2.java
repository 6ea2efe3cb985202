/*
 * Stand-in for com.unicom.xiaowo.login.b_2, an inner configuration class of the Unicom login SDK.
 * The tree only names the type (a field of UnicomTokenAuth) and calls none of its members.
 */
package com.unicom.xiaowo.login;

public class b_2 {
}
