/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;

/**
 * 插屏广告回调
 */
public interface SoldaVioSdkInterstitialAdListener {
    void onInterstitialAdPlayStart(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdShow(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdClicked(SoldaVioSdkAdPlayCallBackModel model);

    void onInterstitialAdClose(SoldaVioSdkAdPlayCallBackModel model);
}
