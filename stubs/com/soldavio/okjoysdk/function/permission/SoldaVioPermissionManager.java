/*
 * 替身（stand-in）：代替核心 SDK 的运行时权限请求 SoldaVioPermissionManager：向系统申请尚未授予的
 * 权限后即继续；没有要申请的权限时立即继续。
 */
package com.soldavio.okjoysdk.function.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求管理类
 */
public class SoldaVioPermissionManager {

    private static final int REQUEST_CODE = 10086;

    /**
     * 权限请求监听器
     */
    public interface RequestPermissionListener {
        /**
         * 权限已申请，或不需要申请
         */
        void onPermissionsGranted();
    }

    /**
     * 请求默认权限（本渠道无默认权限）
     */
    public static void startRequestPermission(Activity activity, RequestPermissionListener listener) {
        startRequestPermission(activity, null, listener);
    }

    /**
     * 请求权限
     *
     * @param activity       页面上下文
     * @param permissionList 权限列表，可为 null
     * @param listener       监听器
     */
    public static void startRequestPermission(Activity activity, String[] permissionList, RequestPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        if (permissionList != null) {
            for (String permission : permissionList) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (!denied.isEmpty()) {
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
        if (listener != null) {
            listener.onPermissionsGranted();
        }
    }
}
