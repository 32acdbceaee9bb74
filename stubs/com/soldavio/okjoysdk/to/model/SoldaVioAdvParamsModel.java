/*
 * 替身（stand-in）：代替核心 SDK 的广告参数模型 SoldaVioAdvParamsModel。
 */
package com.soldavio.okjoysdk.to.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告参数：本游戏的广告位列表
 */
public class SoldaVioAdvParamsModel {

    @SerializedName("placements")
    private List<SoldaVioAdPlacementModel> advPlacementModelList;

    public List<SoldaVioAdPlacementModel> getAdvPlacementModelList() {
        return advPlacementModelList;
    }
}
