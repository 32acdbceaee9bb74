/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioResourcesUtil：按名称读取应用资源。
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;

/**
 * 资源读取工具
 */
public class SoldaVioResourcesUtil {

    /**
     * 按名称读取颜色
     */
    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return context.getResources().getColor(id, context.getTheme());
    }
}
