/*
 * 替身（stand-in）：代替核心 SDK 的服务端应答基类 SoldaVioBaseResponseModel（code 为 0 表示成功）。
 */
package com.soldavio.okjoysdk.entity.base;

/**
 * 服务端应答基类
 */
public class SoldaVioBaseResponseModel {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
