/*
 * Holds the parsed reply of the fusion init request: the base response fields plus a data object
 * that tells whether the game is open.
 */
package com.soldavio.channel.model;

import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 融合版初始化结果
 *
 */
public class SoldaVioFusionInitResponseModel extends SoldaVioBaseResponseModel {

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
         * 初始化状态，"0" 为关闭
         */
        private String initstatus;

        /**
         * 关闭时的提示文字
         */
        private String initstatusmsg;

        /**
         * 获取初始化状态
         *
         * @return initstatus
         */
        public String getInitstatus() {
            return initstatus;
        }

        /**
         * 获取关闭时的提示文字
         *
         * @return initstatusmsg
         */
        public String getInitstatusmsg() {
            return initstatusmsg;
        }
    }
}
