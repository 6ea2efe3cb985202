/*
 * Stand-in for the game's server (fusion init and login, the user centre, role/heartbeat/crash
 * reports, orders and the cashier page), written from the SDK's callers for tests and the example.
 * It speaks the SDK's envelope: requests {"content": RSA} decrypted with the private half of the key
 * pair whose public half is in com.valvobex.utils.RsaUtil, replies {"content": RSA} holding
 * {code, msg, data, extra}; /report/role replies and /report/heartbeat (heartbeat and crash
 * report) are plain JSON, as their callers expect. Users, SMS codes and orders live in memory.
 */
package com.valvobex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;

/**
 * Sends each request through handle: a GET builds HTML from page, while any other method parses
 * the JSON body, decrypts its content unless the path is the heartbeat, runs route under the
 * server's lock, and answers with an encrypted reply (plain JSON for role and heartbeat); a null
 * from page or route becomes 404 and an exception becomes 400. Logins find or create a User and
 * return its uc- token, which fusion login trades for a fresh ftoken that orders, role reports and
 * heartbeats look the user up by. Order creation checks the age derived from the stored ID number,
 * and order check succeeds only after markPaid. An SMS code is kept per phone until a matching
 * login or bind uses it up.
 */
public class GameServer {

    // PKCS#8 DER, Base64: the private half of the key pair whose public half RsaUtil embeds
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgJDMmQMST1vfkT3kuVebATW1vh6333IDVJ53N0qDDrQgd23esiQ4hVnwbJzDezuxq+tVRrw+YXHFj+L+mvHbMSFjJ2BoFXEYnM0W+pAHlSTxzGUrdANbMZTJjzAhqLXeEIeF1IEP7etwBG9R5OJbzg5D6GI0nW3YnVVF+myDKoI+P3QINsxFmRSEDHYzOGUwH+puwvWnXbrCvAIpZh5caX/lYfFxHBSiuIvm+Ou+ndyvfMq1fdSUs1ewHZDzjE5CKImDgqOp1Xt48ms5zsMKnyL+o3o+mcRp/VXvjTQE7dbXtTqiFXekFkLR+VPm6F+nvaWJK9EnQzOzvT/7W5cdsYT2H+C9WZr3/HYfSEAuRGMWKS7AbhlkxgNPevObk93N0AV3zHj71yTP8nXJ40LM9g4Gh0TY+bCw2/V74VhUD9SGVrk5CBBcW14hKmIjqI4OXFDAcBV61AYokMtFRyjrnZEOq/o98IhKGc4tCaAsQopPrDXf9tjhLJmL0vicaowaTg6K1giUKKuSTGHFS1bNZDEGowpCyNVZM6gC166OzCVFh9Sp72L9CUK53MFPkX+I1rqIAtIstFqiRTnuDwpGNjfhCb0V3odkmiWWWaMuBA0+doUYGOJiGDGAPdZNut3QrBxi7t4Ic1kMEXw52Ik1cwZC5oeqqvPCHSWTbsYNV07yxXFGGoyHnNl6TAkdxKSi6M4Ml9P8PeTJiEDBQIunhOXKdNuerkP9M+PhoFPQ9ovBt9AdEBIiuaUMzcCJDfcyvibH6bY0L9E+xjbhx/DeRXds3jYXESk/pIoT/9=";
    private static final int ERR = 100;

    // The server's own settings, read when a reply is computed; a test may change them.
    /** Fusion init flags: an odd report starts the heartbeat, an odd crash turns crash capture on, an odd version switches a channel build to the SDK's login. */
    public volatile int report = 1, crash = 1, version = 0;
    /** User-centre init refuses a device whose emulator verdict (0 device, 1 maybe, 2 emulator) is at least this. */
    public volatile int refuseEmulator = 2;
    /** The one-key login key handed out by user-centre init ("" = one-key login off). */
    public volatile String aliPhoneAuthKey = "";
    /** Real-name verification on (1) or off (0), and the anti-addiction mode 0-3 sent with each login. */
    public volatile int isOpenedVerify = 1, antiAddicationMode = 1;
    /** Float after login: 0 none, 1 float ball, 2 side panel. */
    public volatile int floatMode = 1;
    private final String customerQQ = "800012345", customerTEL = "400-012-3456", wxOfficeNo = "valvobex_game";
    private final String[] areas = {"中国大陆+86", "中国香港+852", "中国澳门+853", "中国台湾+886"};
    private final String userProtocol = "<h3>用户协议</h3><p>注册即表示您同意本游戏的用户协议与隐私政策。"
            + "我们仅为提供登录、实名认证与支付服务而使用您的手机号码。</p>";

    private static class User {
        long id;
        String name, pwd, phone = "", token, ftoken, channelId, idCard;
    }

    private static class Order {
        String no, productName;
        double amount;
        long uid;
        boolean paid;
    }

    private final HttpServer http;
    private final PrivateKey key;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextUid = 10000001, nextOrder = 1;

    private GameServer(int port) throws IOException, GeneralSecurityException {
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static GameServer start(int port) throws IOException, GeneralSecurityException {
        return new GameServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return sent.get(phone);
    }

    /** Marks an order paid, by the server's order number. */
    public synchronized void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    /** Creates an account with a user name and password (and no phone), as made elsewhere. */
    public synchronized void register(String userName, String password) {
        User u = newUser();
        u.name = userName;
        u.pwd = password;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json; charset=utf-8", out;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                type = "text/html; charset=utf-8";
                synchronized (this) {
                    out = page(path, query(ex.getRequestURI().getRawQuery()));
                }
            } else {
                boolean heartbeat = path.equals("/report/heartbeat");
                JSONObject body = JSON.parseObject(read(ex.getRequestBody()));
                JSONObject req = heartbeat ? body : JSON.parseObject(rsa(Cipher.DECRYPT_MODE, body.getString("content")));
                JSONObject reply;
                synchronized (this) {
                    reply = route(path, req, host);
                }
                out = reply == null ? null : heartbeat || path.equals("/report/role") ? reply.toJSONString()
                        : "{\"content\":\"" + rsa(Cipher.ENCRYPT_MODE, reply.toJSONString()) + "\"}";
            }
            if (out == null) {
                status = 404;
                out = "not found";
            }
        } catch (Exception e) {
            status = 400;
            out = "bad request: " + e;
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JSONObject route(String path, JSONObject req, String host) {
        JSONObject data = new JSONObject();
        User u;
        switch (path) {
            case "/fusion-user/fusion/init":
                if (empty(req.getString("gameId"))) return fail(ERR, "游戏ID不能为空");
                data.put("version", version);
                data.put("report", report);
                data.put("crash", crash);
                return ok(data);
            case "/user/s/init":
                data.put("customerQQ", customerQQ);
                data.put("customerTEL", customerTEL);
                data.put("wxOfficeNo", wxOfficeNo);
                data.put("aliPhoneAuthKey", aliPhoneAuthKey);
                data.put("areaCode", areas);
                int emulator = req.getIntValue("emulator");
                if (emulator >= refuseEmulator) data.put("errorCode", "E" + emulator);
                return ok(data);
            case "/user/s/u/isRegistered":
                if (empty(req.getString("phone"))) return fail(ERR, "请输入手机号码");
                data.put("isRegistered", find(x -> x.phone, req.getString("phone")) == null ? 0 : 1);
                data.put("userProtocol", userProtocol);
                return ok(data);
            case "/user/s/u/sendVCode": {
                String phone = req.getString("phone");
                if (empty(phone)) return fail(ERR, "请输入手机号码");
                if (req.getIntValue("type") == 2 && find(x -> x.phone, phone) != null) return fail(ERR, "该手机号码已绑定其他账号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                sent.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(data);
            }
            case "/user/s/u/vcodeLogin": {
                String phone = req.getString("phone");
                if (!useCode(phone, req.getString("vcode"))) return fail(ERR, "验证码错误");
                u = find(x -> x.phone, phone);
                if (u == null) u = phoneUser(phone);
                return ok(loginData(u, host));
            }
            case "/user/s/u/login": {
                String name = req.getString("uname");
                for (User x : users) {
                    if (!empty(name) && (name.equals(x.name) || name.equals(x.phone))
                            && x.pwd != null && x.pwd.equals(req.getString("password"))) return ok(loginData(x, host));
                }
                return fail(ERR, "账号或密码错误");
            }
            case "/user/s/u/tokenLogin":
                u = find(x -> x.token, req.getString("token"));
                return u == null ? fail(ERR, "登录已过期，请重新登录") : ok(loginData(u, host));
            case "/user/s/u/thirdTokenLogin": {
                String phone = req.getIntValue("type") == 1 ? phoneOfCarrierToken(req.getString("token")) : null;
                if (empty(phone)) return fail(ERR, "一键登录验证失败");
                u = find(x -> x.phone, phone);
                if (u == null) u = phoneUser(phone);
                return ok(loginData(u, host));
            }
            case "/user/s/u/bindPhone": {
                u = find(x -> x.token, req.getString("token"));
                String phone = req.getString("phone");
                if (u == null) return fail(ERR, "登录已过期，请重新登录");
                if (find(x -> x.phone, phone) != null && !phone.equals(u.phone)) return fail(ERR, "该手机号码已绑定其他账号");
                if (!useCode(phone, req.getString("vcode"))) return fail(ERR, "验证码错误");
                u.phone = phone;
                data.put("phone", phone);
                return ok(data);
            }
            case "/user/s/u/idVerify": {
                u = find(x -> x.token, req.getString("token"));
                String id = req.getString("idCard");
                if (u == null) return fail(ERR, "登录已过期，请重新登录");
                if (empty(req.getString("realName")) || birth(id) == null) return fail(ERR, "姓名或身份证号码有误");
                u.idCard = id.toUpperCase();
                data.put("age", age(u));
                data.put("antiAddicationMode", antiAddicationMode);
                data.put("isHoliday", holiday());
                return ok(data);
            }
            case "/fusion-user/fusion/user/login": {
                String info = req.getString("channelInfo");
                if (empty(info)) return fail(ERR, "登录信息为空");
                u = info.startsWith("uc-") ? find(x -> x.token, info) : find(x -> x.channelId, info);
                if (u == null && info.startsWith("uc-")) return fail(ERR, "登录验证失败，请重新登录");
                if (u == null) {
                    u = newUser();
                    u.name = "c" + u.id;
                    u.channelId = info;
                }
                u.ftoken = "ft-" + hex(16);
                data.put("ftoken", u.ftoken);
                data.put("suserId", u.id);
                data.put("stoken", u.token);
                data.put("sname", u.name);
                return ok(data);
            }
            case "/fusion-order/fusion/order/create": {
                u = find(x -> x.ftoken, req.getString("ftoken"));
                double amount = req.getDoubleValue("amount");
                if (u == null) return fail(ERR, "请先登录");
                if (empty(req.getString("serverId")) || empty(req.getString("roleId")) || empty(req.getString("productName")) || amount <= 0)
                    return fail(ERR, "订单参数错误");
                int age = age(u);
                if (isOpenedVerify == 1 && age == 0) return fail(2, "根据国家规定，充值前请先完成实名认证");
                if (isOpenedVerify == 1 && antiAddicationMode != 0 && age < 18 && (age < 8 || amount > (age < 16 ? 50 : 100)))
                    return fail(1, age < 8 ? "未满8周岁的用户不能充值" : "未成年用户单次充值不能超过" + (age < 16 ? 50 : 100) + "元");
                Order o = new Order();
                o.no = "SO" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", nextOrder++);
                o.uid = u.id;
                o.productName = req.getString("productName");
                o.amount = amount;
                orders.put(o.no, o);
                data.put("orderNo", o.no);
                data.put("orderUrl", host + "/cashier?orderNo=" + o.no);
                data.put("productId", req.getString("productId"));
                data.put("channelInfo", req.getString("channelInfo"));
                return ok(data);
            }
            case "/fusion-order/fusion/order/check": {
                u = find(x -> x.ftoken, req.getString("ftoken"));
                Order o = orders.get(req.getString("orderNo"));
                if (u == null || o == null || o.uid != u.id) return fail(ERR, "订单不存在");
                if (!o.paid) return fail(1, "订单未支付");
                data.put("orderNo", o.no);
                data.put("amount", o.amount);
                return ok(data);
            }
            case "/report/role":
                u = find(x -> x.ftoken, req.getString("ftoken"));
                if (empty(req.getString("serverId")) || empty(req.getString("roleId"))) return fail(ERR, "角色信息不完整");
                System.out.println("Role report: dataType=" + req.getIntValue("dataType") + " server=" + req.getString("serverId")
                        + " role=" + req.getString("roleId") + " user=" + (u == null ? "-" : u.id));
                return ok(data);
            case "/report/heartbeat":
                if (req.getIntValue("dataType") == 2) {
                    String cause = String.valueOf(req.getString("exCause"));
                    System.out.println("Crash report from " + req.getString("deviceId") + ": " + cause.split("\n")[Math.min(1, cause.split("\n").length - 1)]);
                    return ok(data);
                }
                boolean offline = find(x -> x.ftoken, req.getString("ftoken")) == null;
                data.put("offline", offline ? 1 : 0);
                return offline ? result(0, "登录已失效，请重新登录", data) : ok(data);
            default:
                return null;
        }
    }

    // The pages the server serves: the cashier page of an order and the float's account, customer and side-panel pages.
    private String page(String path, Map<String, String> q) {
        String body;
        User u = find(x -> String.valueOf(x.id), q.get("uid"));
        if (path.equals("/cashier")) {
            Order o = orders.get(q.get("orderNo"));
            if (o == null) return null;
            body = "<h3>" + o.productName + "</h3><p>订单号：" + o.no + "</p><p>金额：" + o.amount + " 元</p>"
                    + (o.paid ? "<p>已支付</p>" : "<p><a href=\"weixin://wap/pay?orderNo=" + o.no + "\">微信支付</a></p>"
                    + "<p><a href=\"alipays://platformapi/startapp?orderNo=" + o.no + "\">支付宝支付</a></p>")
                    + "<button onclick=\"window.android.backGame()\">返回游戏</button>";
        } else if (u != null && path.equals("/page/account")) {
            body = "<h3>账号中心</h3><p>账号：" + u.name + "</p><p>手机：" + u.phone + "</p><p>实名：" + (u.idCard == null ? "未认证" : "已认证") + "</p>";
        } else if (u != null && (path.equals("/page/customer") || path.equals("/page/sidebar"))) {
            body = "<h3>" + (path.endsWith("sidebar") ? "侧边栏" : "客服中心") + "</h3><p>账号：" + u.name + "</p><p>客服QQ：" + customerQQ
                    + "</p><p>客服电话：" + customerTEL + "</p>" + (q.containsKey("roleId") ? "<p>角色：" + q.get("roleId") + " 区服：" + q.get("serverId") + "</p>" : "");
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    private JSONObject loginData(User u, String host) {
        JSONObject d = new JSONObject(), anti = new JSONObject();
        d.put("userId", u.id);
        d.put("token", u.token);
        d.put("userName", u.name);
        d.put("age", age(u));
        d.put("phone", u.phone);
        d.put("band", empty(u.phone) ? 1 : 0);
        if (floatMode > 0) {
            JSONObject f = new JSONObject();
            f.put("account", host + "/page/account?uid=" + u.id);
            f.put("customer", host + "/page/customer?uid=" + u.id);
            f.put("sidebar", floatMode == 2 ? host + "/page/sidebar?uid=" + u.id : "");
            d.put("floatInfo", f);
        }
        anti.put("isOpenedVerify", isOpenedVerify);
        anti.put("antiAddicationMode", antiAddicationMode);
        anti.put("isHoliday", holiday());
        d.put("antiAddiction", anti);
        return d;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUid++;
        u.token = "uc-" + hex(16);
        users.add(u);
        return u;
    }

    private User phoneUser(String phone) {
        User u = newUser();
        u.name = "u" + u.id;
        u.phone = phone;
        return u;
    }

    private User find(Function<User, String> field, String value) {
        for (User u : users) if (!empty(value) && value.equals(field.apply(u))) return u;
        return null;
    }

    private boolean useCode(String phone, String code) {
        boolean right = !empty(phone) && !empty(code) && code.equals(codes.get(phone));
        if (right) codes.remove(phone);
        return right;
    }

    /** The phone a carrier token belongs to: the token is Base64 (standard or URL-safe) of a JSON object with a "phone" field. */
    private static String phoneOfCarrierToken(String token) {
        try {
            String t = token.trim();
            byte[] b = t.contains("-") || t.contains("_") ? Base64.getUrlDecoder().decode(t) : Base64.getDecoder().decode(t);
            return JSON.parseObject(new String(b, StandardCharsets.UTF_8)).getString("phone");
        } catch (Exception e) {
            return null;
        }
    }

    /** Birth date of a valid 18-digit ID number (format, real date, MOD 11-2 check digit), else null. */
    private static LocalDate birth(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return null;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return null;
        try {
            LocalDate d = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            return d.isAfter(LocalDate.now()) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whole years since the ID card's birth date; 0 while the user has no real-name record. */
    private static int age(User u) {
        return u.idCard == null ? 0 : Period.between(birth(u.idCard), LocalDate.now()).getYears();
    }

    private static int holiday() {
        DayOfWeek d = LocalDate.now().getDayOfWeek();
        return d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY ? 1 : 0;
    }

    private static JSONObject ok(JSONObject data) {
        return result(0, "success", data);
    }

    private static JSONObject fail(int code, String msg) {
        return result(code, msg, new JSONObject());
    }

    private static JSONObject result(int code, String msg, JSONObject data) {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        r.put("extra", new JSONObject());
        return r;
    }

    // RSA/ECB/PKCS1Padding with the private key: requests decrypt in 128-byte blocks, replies encrypt in 117-byte blocks.
    private String rsa(int mode, String text) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        byte[] in = mode == Cipher.ENCRYPT_MODE ? text.getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(text);
        int block = mode == Cipher.ENCRYPT_MODE ? 117 : 128;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            byte[] part = c.doFinal(in, i, Math.min(block, in.length - i));
            out.write(part, 0, part.length);
        }
        return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(out.toByteArray()) : new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
