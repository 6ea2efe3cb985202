/*
 * A static-only native store whose methods take a Context, a key, and sometimes a namespace. Apart
 * from the first three methods, every method is static synchronized. Those methods lock on the
 * PreferenceStore class object, so no two of them run at the same time. The first three take no
 * lock.
 */
package com.mobile.auth.gatewayauth.net;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.ConfigRule;

import java.util.HashMap;

public class PreferenceStore {
    /**
     * This b takes the namespace before the key, while the generic a below takes the key before
     * the namespace; each call must follow its method's own order.
     */
    public native static <T> void b(Context context, String name_space, String key, T data);

    /**
     * T is inferred at the call site; because of erasure, a stored value of another type fails
     * with ClassCastException where the result is assigned, not inside this call.
     */
    public native static <T> T a(Context context, String key, String name_space, T defaultValue);

    public native static boolean a(Context context, String key, String namespace);

    /**
     * This method and the next are paired by their arguments: one takes a HashMap and a key, the
     * other takes only a key and returns a HashMap.
     */
    public synchronized native static void a(Context context, HashMap<String, Object> resultMap, String key);

    public synchronized native static HashMap<String, Object> a(Context context, String key);

    public synchronized native static void a(Context context);

    public synchronized native static HashMap<String, Object> b(Context context);

    public synchronized native static void b(Context context, String key);


    public synchronized native static String c(Context context);

    public synchronized native static ConfigRule e(Context context);

    public synchronized native static void a(Context context, boolean flag);

    public synchronized native static boolean d(Context context);

    public synchronized native static void c(Context context, String key);

    public synchronized native static void b(Context context, String key, String value);

    /**
     * Unlike its neighbours, c takes its default value as a String but returns an int.
     */
    public synchronized native static int c(Context context, String key, String defaultValue);

          /**
           * From d to q the (Context, String) methods alternate: d, f, h, j, l, n and p return
           * void, while e, g, i, k, m, o and q return int, and all of them share the class lock.
           */
          public synchronized native static void d(Context context, String key);

    public synchronized native static int  e(Context context, String key);
    public synchronized native static void f(Context context, String key);
    public synchronized native static int  g(Context context, String key);
    public synchronized native static void h(Context context, String key);
    public synchronized native static int  i(Context context, String key);

    public synchronized native static void j(Context context, String key);
    public synchronized native static int  k(Context context, String key);
    public synchronized native static void l(Context context, String key);
    public synchronized native static int  m(Context context, String key);
    public synchronized native static void n(Context context, String key);
    public synchronized native static int  o(Context context, String key);
    public synchronized native static void p(Context context, String key);
    public synchronized native static int  q(Context context, String key);

    public synchronized native static void f(Context context);

    /**
     * Unlike the unsynchronized generic pair at the top, these two take no namespace and hold the
     * class lock.
     */
    public synchronized native static <T> void a(Context context, String key, T obj);

        public synchronized native static <T> T b(Context context, String key, T obj);
    static {
        // Every native method of this class binds to this library; if loading fails, the class
        // fails to initialise.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
