/*
 * 替身（stand-in）：代替核心 SDK 的广告位模型 SoldaVioAdPlacementModel。
 */
package com.soldavio.okjoysdk.to.model;

/**
 * 广告位：游戏使用的 code、广告联盟的 config 与类型 part（"1" 激励，"2" 插屏，"3" 横幅）
 */
public class SoldaVioAdPlacementModel {

    private String code;

    private String config;

    private String part;

    public String getCode() {
        return code;
    }

    public String getConfig() {
        return config;
    }

    public String getPart() {
        return part;
    }
}
