/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioMetadataUtil：读取 AndroidManifest.xml 中 application 的 meta-data。
 */
package com.soldavio.okjoysdk.utils.mine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 清单 meta-data 读取工具
 */
public class SoldaVioMetadataUtil {

    /**
     * 广告渠道ID
     */
    public static String getOkAdId(Context context) {
        return getMetaData(context, "OK_JOY_AD_ID");
    }

    /**
     * 小米应用ID
     */
    public static String getXiaoMiAppId(Context context) {
        return getMetaData(context, "OK_JOY_XIAOMI_APP_ID");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SoldaVioLogUtil.e("读取 meta-data 失败：" + key);
        }
        return "";
    }
}
