/*
 * 替身（stand-in）：代替小米游戏服务 SDK（登录与支付服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * 购买信息：保存设置的订单号、商品代码与数量
 */
public class MiBuyInfo {

    private String cpOrderId;
    private String productCode;
    private int count;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
