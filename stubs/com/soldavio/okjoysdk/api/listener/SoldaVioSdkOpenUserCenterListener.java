/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

/**
 * 游戏设置的回调接口（本渠道不回调）
 */
public interface SoldaVioSdkOpenUserCenterListener {
}
