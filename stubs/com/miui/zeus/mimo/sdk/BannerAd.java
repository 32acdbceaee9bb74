/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.miui.zeus.mimo.sdk;

/**
 * 横幅广告（本渠道不展示横幅广告）
 */
public class BannerAd {
}
