/*
 * 替身（stand-in）：代替核心 SDK 的激活上报 SoldaVioActivationManager：把设备激活与用户注册上报给
 * SoldaVio 服务端（ct=report），结果只记日志。
 */
package com.soldavio.okjoysdk.function.activation;

import android.content.Context;

import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

/**
 * 激活上报管理类
 */
public class SoldaVioActivationManager {

    /**
     * 设备激活上报
     *
     * @param context 上下文
     * @param okAdId  广告渠道ID
     */
    public static void deviceActivate(Context context, String okAdId) {
        report(context, "activate", okAdId, "");
    }

    /**
     * 用户注册上报
     *
     * @param context 上下文
     * @param okAdId  广告渠道ID
     * @param rid     用户ID
     */
    public static void userRegisterReport(Context context, String okAdId, String rid) {
        report(context, "register", okAdId, rid);
    }

    private static void report(Context context, final String type, String okAdId, String rid) {
        SoldaVioRequestMap map = new SoldaVioRequestMap();
        map.putParameter("pkgname", context.getPackageName());
        map.putParameter("adid", okAdId);
        map.putParameter("rid", rid);
        SoldaVioBaseNetworkUtil.postRequest("https://sdk.example/common/?ct=report&ac=" + type, map,
                new SoldaVioBaseNetworkUtil.SoldaVioBaseNetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        SoldaVioLogUtil.d("上报 " + type + "：" + response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        SoldaVioLogUtil.e("上报 " + type + " 失败：" + message);
                    }
                });
    }
}
