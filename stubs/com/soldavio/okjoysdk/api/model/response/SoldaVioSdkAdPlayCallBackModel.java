/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.response;

/**
 * 广告播放回调结果
 */
public class SoldaVioSdkAdPlayCallBackModel {

    /**
     * 广告类型
     */
    public enum SoldaVioAdType {
        REWARD_AD,
        INTERSTITIAL_AD
    }

    private final SoldaVioAdType adType;
    private final String placementId;
    private final String msg;
    private final boolean disconnected;

    public SoldaVioSdkAdPlayCallBackModel(SoldaVioAdType adType, String placementId, String msg) {
        this(adType, placementId, msg, false);
    }

    public SoldaVioSdkAdPlayCallBackModel(SoldaVioAdType adType, String placementId, String msg, boolean disconnected) {
        this.adType = adType;
        this.placementId = placementId;
        this.msg = msg;
        this.disconnected = disconnected;
    }

    public SoldaVioAdType getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isDisconnected() {
        return disconnected;
    }
}
