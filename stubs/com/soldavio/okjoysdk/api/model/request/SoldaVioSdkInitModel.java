/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.request;

/**
 * 初始化参数（本渠道不读取其中内容）
 */
public class SoldaVioSdkInitModel {
}
