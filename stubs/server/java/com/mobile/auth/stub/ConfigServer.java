/*
 * Stand-in for the phone-number auth SDK's configuration server, written from its callers
 * (VendorConfigLoader, AuthLogger) for tests and the example. POST /config with
 * {"key", "deviceId", "carrier"} is answered from the key: a key it holds gets
 * {"requestId", "vendors": [{vendorKey, vendorAccessId, vendorAccessSecret}], "config": rule},
 * one entry per carrier (China Mobile cm_zyhl, Unicom cu_xw, Telecom ct_sjl) with the access id
 * and secret it made for that key; any other key gets no vendors (refused). POST /upload/monitor
 * and /upload/log (the SDK's reports) are kept in memory and answered {}. The SDK reaches it through
 * the manifest meta-data com.mobile.auth.CONFIG_SERVER.
 */
package com.mobile.auth.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class ConfigServer {
    private static final String[] CARRIERS = {"cm_zyhl", "cu_xw", "ct_sjl"};

    /** The carriers' state sent with every accepted key (ConfigRule: is_demoted, is_login_demoted, ...); a test may set flags. */
    public final JSONObject config = new JSONObject();
    /** What the SDK uploaded, one "path body" entry a request. */
    public final List<String> uploads = new ArrayList<>();
    private final Map<String, JSONArray> keys = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    private ConfigServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static ConfigServer start(int port) throws IOException {
        return new ConfigServer(port);
    }

    /** Usage: ConfigServer [port [key ...]]; prints the carrier configuration of each key. */
    public static void main(String[] args) throws Exception {
        ConfigServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        for (int i = 1; i < args.length; i++) System.out.println(args[i] + ": " + server.addKey(args[i]));
        System.out.println("Auth configuration server stand-in on " + server.url());
        new CountDownLatch(1).await();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Accepts the key from now on, with a new access id and secret for each carrier; returns them. */
    public synchronized JSONArray addKey(String key) {
        JSONArray vendors = new JSONArray();
        for (String carrier : CARRIERS) {
            JSONObject v = new JSONObject();
            v.put("vendorKey", carrier);
            v.put("vendorAccessId", String.valueOf(300000000L + random.nextInt(100000000)));
            v.put("vendorAccessSecret", hex(16));
            vendors.add(v);
        }
        keys.put(key, vendors);
        return vendors;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), out;
        int status = 200;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                if (path.equals("/config")) {
                    JSONObject req = JSON.parseObject(body), reply = new JSONObject();
                    JSONArray vendors = keys.get(req.getString("key"));
                    reply.put("requestId", UUID.randomUUID().toString());
                    reply.put("vendors", vendors == null ? new JSONArray() : vendors);
                    if (vendors != null) reply.put("config", config);
                    out = reply.toJSONString();
                } else if (path.startsWith("/upload/")) {
                    uploads.add(path + " " + body);
                    out = "{}";
                } else {
                    status = 404;
                    out = "not found";
                }
            }
        } catch (Exception e) {
            status = 400;
            out = "bad request: " + e;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }
}
