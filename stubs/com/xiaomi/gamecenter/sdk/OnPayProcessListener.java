/*
 * 替身（stand-in）：代替小米游戏服务 SDK（登录与支付服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.gamecenter.sdk;

/**
 * 支付结果监听器：0 成功，-12 取消，-18006 进行中，其余失败
 */
public interface OnPayProcessListener {
    void finishPayProcess(int errCode);
}
