/*
 * 替身（stand-in）：代替小米游戏服务 SDK（登录与支付服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * 登录成功的账号信息
 */
public class MiAccountInfo {

    private final String uid;
    private final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
