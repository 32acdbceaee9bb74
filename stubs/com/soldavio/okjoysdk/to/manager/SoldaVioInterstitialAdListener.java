/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.to.manager;

import com.soldavio.okjoysdk.to.model.SoldaVioAdInfoModel;

/**
 * 广告管理类回调给渠道的插屏广告事件
 */
public interface SoldaVioInterstitialAdListener {
    void onInterstitialAdPlayStart(SoldaVioAdInfoModel info);

    void onInterstitialAdPlayEnd(SoldaVioAdInfoModel info);

    void onInterstitialAdPlayFailed(SoldaVioAdInfoModel info);

    void onInterstitialAdShow(SoldaVioAdInfoModel info);

    void onInterstitialAdClicked(SoldaVioAdInfoModel info);

    void onInterstitialAdClose(SoldaVioAdInfoModel info);
}
