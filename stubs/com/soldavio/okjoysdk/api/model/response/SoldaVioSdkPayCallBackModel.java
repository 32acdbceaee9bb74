/*
 * 替身（stand-in）：代替核心 SDK 中的同名模型，只含渠道插件与游戏所用的成员。
 */
package com.soldavio.okjoysdk.api.model.response;

/**
 * 支付结果
 */
public class SoldaVioSdkPayCallBackModel {

    private final String orderId;
    private final String productId;
    private final String msg;

    public SoldaVioSdkPayCallBackModel(String orderId, String productId, String msg) {
        this.orderId = orderId;
        this.productId = productId;
        this.msg = msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getMsg() {
        return msg;
    }
}
