/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.ad.mediation;

/**
 * 广告错误
 */
public class MMAdError {

    public int errorCode;

    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
