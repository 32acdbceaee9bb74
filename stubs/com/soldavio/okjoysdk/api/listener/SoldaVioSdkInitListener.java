/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;

/**
 * 初始化回调
 */
public interface SoldaVioSdkInitListener {
    void onSuccess(SoldaVioSdkInitCallBackModel model);
}
