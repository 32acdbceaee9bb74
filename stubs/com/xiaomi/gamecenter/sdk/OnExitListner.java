/*
 * 替身（stand-in）：代替小米游戏服务 SDK（登录与支付服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.gamecenter.sdk;

/**
 * 退出结果监听器：10001 为退出游戏
 */
public interface OnExitListner {
    void onExit(int code);
}
