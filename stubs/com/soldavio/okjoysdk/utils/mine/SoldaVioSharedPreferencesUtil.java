/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioSharedPreferencesUtil。
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;

/**
 * SharedPreferences 读写工具
 */
public class SoldaVioSharedPreferencesUtil {

    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
