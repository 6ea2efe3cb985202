/*
 * A static-only set of native methods with no state of its own. Only a, b, c and d with a single
 * URL string are public. Every other method is private and can be called only through this class.
 */
package com.mobile.auth.gatewayauth.net;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    /**
     * Each public entry point takes a URL string and declares IOException, so callers must handle
     * I/O failure at the call site.
     */
    public native static String a(String url) throws IOException;

    public native static String b(String url) throws IOException;

    public native static String c(String url) throws IOException;

    public native static String d(String url) throws IOException;

    /**
     * g is the only method here that returns a boolean for a URL, and it declares no checked
     * exception.
     */
    private native static boolean g(String url);

    private native static byte[] b(byte[] bytes) throws IOException;

    private native static String a(Map<String, String> map, String segment) throws IOException;

    private native static String a(Map<String, String> map, String method, String path) throws IOException;

    private native static Map<String, String> e(String url) throws IOException;

    private native static byte[] f(String url) throws IOException;

    private native static byte[] a(String url, String uid) throws IOException;

    private native static String a(byte[] bytes);

    private native static String a();

    private native static String b();

    private native static String a(URL url, Map<String, String> context) throws IOException;

    private native static String c();

    private native static String d();
    static {
        // Every native method of this class binds to this library; if loading fails, the class
        // fails to initialise.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
