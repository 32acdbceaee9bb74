/*
 * 替身（stand-in）：代替核心 SDK 的接口请求回调 SoldaVioInterfaceListener。
 */
package com.soldavio.okjoysdk.network.util;

/**
 * 接口请求结果监听器
 *
 * @param <T> 解析后的结果模型
 */
public interface SoldaVioInterfaceListener<T> {

    void onSuccess(T model);

    void onFail(int code, String msg);
}
