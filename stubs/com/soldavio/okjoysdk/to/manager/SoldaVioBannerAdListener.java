/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.to.manager;

/**
 * 横幅广告事件（本渠道不展示横幅广告）
 */
public interface SoldaVioBannerAdListener {
}
