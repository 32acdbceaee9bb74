/*
 * 替身（stand-in）：代替核心 SDK 的日志工具 SoldaVioLogUtil（android.util.Log，标签 soldavio_sdk_log）。
 */
package com.soldavio.okjoysdk.utils.mine;

import android.util.Log;

/**
 * 日志工具类
 */
public class SoldaVioLogUtil {

    private static final String TAG = "soldavio_sdk_log";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
