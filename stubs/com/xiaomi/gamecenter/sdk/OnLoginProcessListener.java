/*
 * 替身（stand-in）：代替小米游戏服务 SDK（登录与支付服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * 登录结果监听器：0 成功，-12 取消，-102 失败
 */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
