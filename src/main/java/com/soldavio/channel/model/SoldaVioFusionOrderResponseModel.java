/*
 * Holds the parsed reply of the order-creation request: the base response fields plus a data
 * object that Gson fills from the JSON body.
 */
package com.soldavio.channel.model;

import com.google.gson.annotations.SerializedName;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 融合版下单结果
 *
 */
public class SoldaVioFusionOrderResponseModel extends SoldaVioBaseResponseModel {

    /**
     * Stays null when the JSON has no data key, since Gson leaves missing fields at their default,
     * so callers must check it before reading the order fields.
     */
    private SoldaVioDataModel data;

    /**
     * 获取data
     *
     * @return data
     */
    public SoldaVioDataModel getData() {
        return data;
    }

    /**
     * 设置data
     *
     * @param data data
     */
    public void setData(SoldaVioDataModel data) {
        this.data = data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {

        /**
         * SDK订单号
         */
        @SerializedName("cno")
        private String sdkOrderId;

        /**
         * 价格
         */
        private float price;

        /**
         * 商品名称
         */
        @SerializedName("productname")
        private String productName;

        /**
         * 签名数据
         */
        @SerializedName("ordersign")
        private String orderSign;

        /**
         * 获取SDK订单号
         *
         * @return sdkOrderId
         */
        public String getSdkOrderId() {
            return sdkOrderId;
        }

        /**
         * 设置SDK订单号
         *
         * @param sdkOrderId sdkOrderId
         */
        public void setSdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
        }

        /**
         * 获取价格
         *
         * @return price
         */
        public float getPrice() {
            return price;
        }

        /**
         * 设置价格
         *
         * @param price price
         */
        public void setPrice(float price) {
            // Stored as a float, so prices with several decimal places can lose precision.
            this.price = price;
        }

        /**
         * 获取商品名称
         *
         * @return productName
         */
        public String getProductName() {
            return productName;
        }

        /**
         * 设置商品名称
         *
         * @param productName productName
         */
        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * 获取签名数据
         *
         * @return orderSign
         */
        public String getOrderSign() {
            return orderSign;
        }

        /**
         * 设置签名数据
         *
         * @param orderSign orderSign
         */
        public void setOrderSign(String orderSign) {
            this.orderSign = orderSign;
        }
    }
}
