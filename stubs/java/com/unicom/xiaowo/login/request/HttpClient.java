/*
 * Stand-in for com.unicom.xiaowo.login.request.HttpClient, the Unicom login SDK's HTTP client; only
 * what AsyncRequester calls: a form POST (the sign sent as a header) and a GET with the parameters
 * in the query, over the given network when there is one. Each gives the response body.
 */
package com.unicom.xiaowo.login.request;

import android.net.Network;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {
    private static String query(HashMap<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        String q = builder.build().getEncodedQuery();
        return q == null ? "" : q;
    }

    private static String read(HttpURLConnection conn) throws Exception {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public String requestMessage(String url, String sign, HashMap<String, String> params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("sign", sign);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(query(params).getBytes("UTF-8"));
        }
        return read(conn);
    }

    public String requestGet(String url, HashMap<String, String> params, Network network) throws Exception {
        String q = query(params);
        URL target = new URL(q.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + q);
        return read((HttpURLConnection) (network != null ? network.openConnection(target) : target.openConnection()));
    }
}
