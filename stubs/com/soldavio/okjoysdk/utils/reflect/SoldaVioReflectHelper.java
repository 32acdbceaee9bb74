/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioReflectHelper。真实的核心 SDK 通过反射找到移动安全联盟
 * （mdid）SDK；此处没有该 SDK，故 getMdidSdk 总是返回 null。
 */
package com.soldavio.okjoysdk.utils.reflect;

import android.content.Context;

/**
 * 反射助手
 */
public class SoldaVioReflectHelper {

    /**
     * mdid SDK 的入口
     */
    public interface SoldaVioMdidSdk {
        void InitEntry(Context context);

        void InitSdk(Context context);
    }

    /**
     * 获取 mdid SDK；未集成时为 null
     */
    public static SoldaVioMdidSdk getMdidSdk() {
        return null;
    }
}
