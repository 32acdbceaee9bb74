/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioSdkCallBackManager。游戏（宿主）把回调放进这些静态字段，
 * 渠道插件只经由它们把结果交给游戏。
 */
package com.soldavio.okjoysdk.api.manager;

import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLoginListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;

/**
 * 回调管理类
 */
public class SoldaVioSdkCallBackManager {

    public static SoldaVioSdkInitListener initListener;

    public static SoldaVioSdkAdInitListener adInitListener;

    public static SoldaVioSdkLoginListener loginListener;

    public static SoldaVioSdkExitListener exitListener;

    public static SoldaVioSdkPayListener payListener;

    public static SoldaVioSdkRewardAdListener rewardAdListener;

    public static SoldaVioSdkInterstitialAdListener interstitialAdListener;
}
