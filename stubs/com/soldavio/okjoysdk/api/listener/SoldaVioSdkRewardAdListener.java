/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;

/**
 * 激励广告回调
 */
public interface SoldaVioSdkRewardAdListener {
    void onRewardedAdPlayStart(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdPlayClicked(SoldaVioSdkAdPlayCallBackModel model);

    void onReward(SoldaVioSdkAdPlayCallBackModel model);

    void onRewardedAdClosed(SoldaVioSdkAdPlayCallBackModel model);
}
