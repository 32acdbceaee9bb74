/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.response;

/**
 * 登录成功回调给游戏的用户信息
 */
public class SoldaVioSdkLoginCallBackModel {

    private final String rid;
    private final String username;
    private final String vsign;
    private final String time;

    public SoldaVioSdkLoginCallBackModel(String rid, String username, String vsign, String time) {
        this.rid = rid;
        this.username = username;
        this.vsign = vsign;
        this.time = time;
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }

    public String getVsign() {
        return vsign;
    }

    public String getTime() {
        return time;
    }
}
