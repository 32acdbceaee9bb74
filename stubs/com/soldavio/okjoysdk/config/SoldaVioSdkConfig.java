/*
 * 替身（stand-in）：代替核心 SDK 的全局状态标志 SoldaVioSdkConfig。
 */
package com.soldavio.okjoysdk.config;

/**
 * SDK 全局配置
 */
public class SoldaVioSdkConfig {

    /**
     * 是否已初始化
     */
    public static boolean JOY_DEF_HAS_INIT = false;

    /**
     * 是否已登录
     */
    public static boolean JOY_DEF_HAS_LOGIN = false;
}
