/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioCurrentUserManager：把当前用户以 JSON 存进 SharedPreferences。
 */
package com.soldavio.okjoysdk.user;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 当前登录用户管理类
 */
public class SoldaVioCurrentUserManager {

    /**
     * 保存当前用户
     *
     * @param context   上下文
     * @param userModel 用户信息
     */
    public static void saveUser(Context context, SoldaVioUserModel userModel) {
        context.getSharedPreferences("OK_JOY_SHARED_PREFERENCES_FILE_USER", Context.MODE_PRIVATE)
                .edit()
                .putString("OK_JOY_SHARED_PREFERENCES_KEY_CURRENT_USER", new Gson().toJson(userModel))
                .apply();
    }
}
