/*
 * 替身（stand-in）：代替核心 SDK 的广告事件模型 SoldaVioAdInfoModel。
 */
package com.soldavio.okjoysdk.to.model;

/**
 * 广告事件信息
 */
public class SoldaVioAdInfoModel {

    /**
     * 广告类型
     */
    public enum AdType {
        REWARD_AD,
        INTERSTITIAL_AD
    }

    private final AdType adType;
    private final String placementID;
    private final String errorMsg;

    public SoldaVioAdInfoModel(AdType adType, String placementID, String errorMsg) {
        this.adType = adType;
        this.placementID = placementID;
        this.errorMsg = errorMsg;
    }

    public String getPlacementID() {
        return placementID;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 失败是否因为断网（广告 SDK 替身的错误都不来自断网）
     */
    public boolean isDisconnected() {
        return false;
    }
}
