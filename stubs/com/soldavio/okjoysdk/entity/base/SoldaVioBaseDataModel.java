/*
 * 替身（stand-in）：代替核心 SDK 的应答数据基类 SoldaVioBaseDataModel。
 */
package com.soldavio.okjoysdk.entity.base;

/**
 * 应答 data 部分的基类
 */
public class SoldaVioBaseDataModel {
}
