/*
 * 替身（stand-in）：代替核心 SDK 的请求参数表 SoldaVioRequestMap。
 */
package com.soldavio.okjoysdk.entity.request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数表，按加入顺序编码为表单
 */
public class SoldaVioRequestMap {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    /**
     * 加入参数，null 值按空串发送
     */
    public void putParameter(String key, String value) {
        parameters.put(key, value == null ? "" : value);
    }

    /**
     * 编码为 application/x-www-form-urlencoded
     */
    public String toFormString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
