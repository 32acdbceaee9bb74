/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.to.manager;

import com.soldavio.okjoysdk.to.model.SoldaVioAdInfoModel;

/**
 * 广告管理类回调给渠道的激励广告事件
 */
public interface SoldaVioRewardAdListener {
    void onRewardedAdPlayStart(SoldaVioAdInfoModel info);

    void onRewardedAdPlayEnd(SoldaVioAdInfoModel info);

    void onRewardedAdPlayFailed(SoldaVioAdInfoModel info);

    void onRewardedAdPlayClicked(SoldaVioAdInfoModel info);

    void onReward(SoldaVioAdInfoModel info);

    void onRewardedAdClosed(SoldaVioAdInfoModel info);
}
