/*
 * 替身（stand-in）：代替核心 SDK（com.soldavio.okjoysdk）中的同名类型，只含渠道插件所调用的成员。
 */
package com.soldavio.okjoysdk.api.listener;

import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;

/**
 * 退出游戏回调
 */
public interface SoldaVioSdkExitListener {
    void onExitGame(SoldaVioSdkExitCallBackModel model);

    void onContinueGame(SoldaVioSdkExitCallBackModel model);
}
