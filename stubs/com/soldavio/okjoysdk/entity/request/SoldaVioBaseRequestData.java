/*
 * 替身（stand-in）：代替核心 SDK 的请求基类 SoldaVioBaseRequestData。公共参数为包名与广告渠道 ID。
 */
package com.soldavio.okjoysdk.entity.request;

import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

/**
 * 请求数据基类：子类给出地址，并可在公共参数上追加自己的参数
 */
public abstract class SoldaVioBaseRequestData {

    protected final Context context;

    public SoldaVioBaseRequestData(Context context) {
        this.context = context;
    }

    /**
     * 请求地址
     */
    public abstract String getRequestUrl();

    /**
     * 构建参数：公共参数
     */
    protected SoldaVioRequestMap buildRequestParams() {
        SoldaVioRequestMap map = new SoldaVioRequestMap();
        map.putParameter("pkgname", context.getPackageName());
        map.putParameter("adid", SoldaVioMetadataUtil.getOkAdId(context));
        return map;
    }

    /**
     * 获取请求参数
     */
    public SoldaVioRequestMap getRequestParams() {
        return buildRequestParams();
    }
}
