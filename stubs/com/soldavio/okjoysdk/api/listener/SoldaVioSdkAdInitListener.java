/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;

/**
 * 广告模块初始化回调
 */
public interface SoldaVioSdkAdInitListener {
    void onSuccess(SoldaVioSdkAdInitCallBackModel model);

    void onFailure(SoldaVioSdkAdInitCallBackModel model);
}
