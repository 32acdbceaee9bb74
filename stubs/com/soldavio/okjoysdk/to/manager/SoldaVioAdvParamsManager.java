/*
 * 替身（stand-in）：代替核心 SDK 的广告参数管理 SoldaVioAdvParamsManager：向 SoldaVio 服务端
 * （ct=adv&ac=params）请求本游戏的广告位配置，code 为 0 时回调解析后的配置，否则回调服务端或网络的消息。
 */
package com.soldavio.okjoysdk.to.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
import com.soldavio.okjoysdk.entity.request.SoldaVioBaseRequestData;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.to.model.SoldaVioAdvParamsModel;

/**
 * 广告参数管理类
 */
public class SoldaVioAdvParamsManager {

    /**
     * 广告参数加载监听器
     */
    public interface LoadParamsListener {
        void onSuccess(SoldaVioAdvParamsModel model);

        void onFailure(String msg);
    }

    /**
     * 广告参数应答
     */
    private static class SoldaVioAdvParamsResponseModel extends SoldaVioBaseResponseModel {
        private SoldaVioAdvParamsModel data;
    }

    /**
     * 加载广告参数
     *
     * @param context  上下文
     * @param listener 监听器，在主线程回调
     */
    public static void loadParams(Context context, final LoadParamsListener listener) {
        SoldaVioBaseRequestData requestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.example/common/?ct=adv&ac=params";
            }
        };
        SoldaVioBaseNetworkUtil.postRequest(requestData.getRequestUrl(), requestData.getRequestParams(),
                new SoldaVioBaseNetworkUtil.SoldaVioBaseNetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        SoldaVioAdvParamsResponseModel model = new Gson().fromJson(response, SoldaVioAdvParamsResponseModel.class);
                        if (model.getCode() == 0 && model.data != null) {
                            listener.onSuccess(model.data);
                        } else {
                            listener.onFailure("广告参数加载失败：" + model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure("广告参数加载失败：" + message);
                    }
                });
    }
}
