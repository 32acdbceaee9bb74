/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.ad.mediation.internal.config;

/**
 * 广告 SDK 初始化监听器
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
