/*
 * 替身（stand-in）：代替核心 SDK 的网络工具 SoldaVioBaseNetworkUtil。postRequest 在子线程里真实地以
 * 表单 POST 发送参数，并在主线程回调结果；网络错误回调 onFailure(-1, 原因)。系统属性 soldavio.server
 * 若已设置，就把请求地址的 https://sdk.example 前缀换成它（例如本机上的服务端替身）。
 */
package com.soldavio.okjoysdk.network.util;

import android.os.Handler;
import android.os.Looper;

import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求基础类
 */
public class SoldaVioBaseNetworkUtil {

    /**
     * 服务端地址前缀
     */
    private static final String SERVER_PREFIX = "https://sdk.example";

    /**
     * 网络请求监听器
     */
    public interface SoldaVioBaseNetworkListener {

        void onSuccess(String response);

        void onFailure(int code, String message);
    }

    /**
     * 发送 POST 请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param listener 监听器，在主线程回调
     */
    public static void postRequest(final String url, final SoldaVioRequestMap params, final SoldaVioBaseNetworkListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    response = post(url, params.toFormString());
                } catch (Exception e) {
                    error = "网络请求失败：" + e.getMessage();
                }
                final String result = response;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(-1, message);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        String server = System.getProperty("soldavio.server");
        if (server != null && !server.isEmpty() && url.startsWith(SERVER_PREFIX)) {
            url = server + url.substring(SERVER_PREFIX.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("HTTP " + status);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] bytes = new byte[4096];
            int read;
            while ((read = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, read);
            }
        }
        connection.disconnect();
        return buffer.toString("UTF-8");
    }
}
