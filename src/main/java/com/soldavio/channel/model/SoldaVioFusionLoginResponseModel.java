/*
 * Holds the parsed reply of the fusion login request: the base response fields plus a data object
 * with the SoldaVio user and the signature handed on to the game.
 */
package com.soldavio.channel.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 融合版登录结果
 *
 */
public class SoldaVioFusionLoginResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    /**
     * 获取data
     *
     * @return data
     */
    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {

        /**
         * 用户ID
         */
        private String rid;

        /**
         * 用户名
         */
        private String username;

        /**
         * 签名数据
         */
        private String vsign;

        /**
         * 签名时间
         */
        private String time;

        /**
         * 获取用户ID
         *
         * @return rid
         */
        public String getRid() {
            return rid;
        }

        /**
         * 获取用户名
         *
         * @return username
         */
        public String getUsername() {
            return username;
        }

        /**
         * 获取签名数据
         *
         * @return vsign
         */
        public String getVsign() {
            return vsign;
        }

        /**
         * 获取签名时间
         *
         * @return time
         */
        public String getTime() {
            return time;
        }
    }
}
