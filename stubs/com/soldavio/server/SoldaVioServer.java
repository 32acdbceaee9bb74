/*
 * 替身（stand-in）：代替 SoldaVio 服务端（游戏的服务端，此处不可得）。在 127.0.0.1 的空闲端口上以 JDK 的
 * com.sun.net.httpserver 提供 /common/?ct=…&ac=… 接口，按自己的数据文件 soldavio-server.json 计算应答：
 * 初始化状态、融合登录（同一 uid 得到同一 rid，缺 token 拒绝）、融合下单（按商品表，未知商品拒绝）、
 * 激活与注册上报（记录下来）、广告参数。启动时把系统属性 soldavio.server 指向自己，核心 SDK 替身的
 * 网络工具据此把 https://sdk.example 的请求发到这里。
 */
package com.soldavio.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SoldaVio 服务端替身
 */
public class SoldaVioServer {

    private final HttpServer server;
    private final JsonObject settings;
    private final Map<String, String> ridByUid = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private long orderSeq = 0;

    /**
     * 以自带的数据文件启动
     */
    public static SoldaVioServer start() throws IOException {
        return start(defaultSettings());
    }

    /**
     * 读取自带的数据文件 soldavio-server.json
     */
    public static JsonObject defaultSettings() throws IOException {
        try (InputStream in = SoldaVioServer.class.getResourceAsStream("soldavio-server.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * 以给定的数据启动，并把 soldavio.server 指向自己
     */
    public static SoldaVioServer start(JsonObject settings) throws IOException {
        SoldaVioServer soldaVioServer = new SoldaVioServer(settings);
        System.setProperty("soldavio.server", "http://127.0.0.1:" + soldaVioServer.server.getAddress().getPort());
        return soldaVioServer;
    }

    private SoldaVioServer(JsonObject settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/common/", this::handle);
        server.start();
    }

    /**
     * 停止服务
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * 设置初始化状态："0" 关闭，其余开启
     */
    public synchronized void setInitStatus(String initstatus, String initstatusmsg) {
        settings.addProperty("initstatus", initstatus);
        settings.addProperty("initstatusmsg", initstatusmsg);
    }

    /**
     * 收到的上报，每条含 ac（activate 或 register）与其参数
     */
    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
        String api = query.get("ct") + "/" + query.get("ac");
        JsonObject reply;
        synchronized (this) {
            switch (api) {
                case "system/fusionInit":
                    JsonObject init = new JsonObject();
                    init.add("initstatus", settings.get("initstatus"));
                    init.add("initstatusmsg", settings.get("initstatusmsg"));
                    reply = ok(init);
                    break;
                case "user/fusionLogin":
                    reply = login(params);
                    break;
                case "pay/fusionOrder":
                    reply = order(params);
                    break;
                case "report/activate":
                case "report/register":
                    params.put("ac", query.get("ac"));
                    reports.add(params);
                    reply = ok(new JsonObject());
                    break;
                case "adv/params":
                    JsonObject adv = new JsonObject();
                    adv.add("placements", settings.get("placements"));
                    reply = ok(adv);
                    break;
                default:
                    reply = fail(404, "未知接口：" + api);
            }
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * 融合登录：校验 token，按 uid 分配 rid，并签名
     */
    private JsonObject login(Map<String, String> params) {
        String token = params.get("token");
        String uid = params.get("uid");
        if (token == null || token.isEmpty()) {
            return fail(1001, "登录校验失败，token 为空");
        }
        if (uid == null || uid.isEmpty()) {
            return fail(1002, "登录校验失败，uid 为空");
        }
        String rid = ridByUid.get(uid);
        if (rid == null) {
            rid = String.valueOf(settings.get("firstRid").getAsLong() + ridByUid.size());
            ridByUid.put(uid, rid);
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        data.addProperty("rid", rid);
        data.addProperty("username", "xm_" + uid);
        data.addProperty("time", time);
        data.addProperty("vsign", sign(rid + time));
        return ok(data);
    }

    /**
     * 融合下单：按商品表定价，生成新的 SDK 订单号
     */
    private JsonObject order(Map<String, String> params) {
        String productId = params.get("productid");
        JsonObject product = productId == null ? null : settings.getAsJsonObject("products").getAsJsonObject(productId);
        if (product == null) {
            return fail(2001, "下单失败，商品不存在：" + productId);
        }
        orderSeq++;
        String cno = "SV" + System.currentTimeMillis() + String.format("%04d", orderSeq);
        JsonObject data = new JsonObject();
        data.addProperty("cno", cno);
        data.add("price", product.get("price"));
        data.add("productname", product.get("productname"));
        data.addProperty("ordersign", sign(cno + params.get("rid") + product.get("price").getAsString()));
        return ok(data);
    }

    private String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text + settings.get("secret").getAsString()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int read;
        while ((read = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, read);
        }
        return buffer.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
