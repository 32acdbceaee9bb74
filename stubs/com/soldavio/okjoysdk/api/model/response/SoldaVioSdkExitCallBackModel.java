/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.response;

/**
 * 回调给游戏的结果
 */
public class SoldaVioSdkExitCallBackModel {

    private final String msg;

    public SoldaVioSdkExitCallBackModel(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
