/*
 * 替身（stand-in）：代替核心 SDK 的渠道接口 SoldaVioSdkInterface。核心 SDK 以此类型加载渠道插件，
 * 并为游戏调用下列方法；方法即渠道实现类所覆写的全部方法。
 */
package com.soldavio.okjoysdk.api.apiInterface;

import android.app.Activity;
import android.content.Intent;

import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesGetFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkArchivesUploadFileListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkGamePointListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLoginListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkLogoutListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkOpenUserCenterListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRealNameListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkSubmitRoleListener;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;

/**
 * 渠道 SDK 接口
 */
public interface SoldaVioSdkInterface {

    void init(Activity activity, SoldaVioSdkInitModel paramModel);

    void login(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void pay(Activity activity, String uid, SoldaVioSdkPayModel paramModel);

    void openUserCenter(Activity activity);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onStart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void setRealNameListener(SoldaVioSdkRealNameListener listener);

    void setLoginListener(SoldaVioSdkLoginListener listener);

    void setLogoutListener(SoldaVioSdkLogoutListener listener);

    void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener listener);

    void setExitListener(SoldaVioSdkExitListener listener);

    void setPayListener(SoldaVioSdkPayListener listener);

    void setInitListener(SoldaVioSdkInitListener listener);

    void setAdInitListener(SoldaVioSdkAdInitListener listener);

    void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener listener);

    void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener listener);

    void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener listener);

    void setRewardAdListener(SoldaVioSdkRewardAdListener listener);

    void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener listener);

    void setGameProgressPointListener(SoldaVioSdkGamePointListener listener);

    void setLogOpen(boolean open);

    void setSdkAccountChangeClose(Activity activity, boolean close);

    void submitRoleInfo(Activity activity, String type, SoldaVioSdkRoleModel roleParams);

    void submitGameProgressPoint(Activity activity, String pointId, String pointInfo);

    void showRewardAd(Activity activity, String placementId);

    void showInterstitialAd(Activity activity, String placementId);

    void closeRightAgeFloatDialog(Activity activity);

    void archivesUpLoadFile(Activity activity, String path, String fileName);

    void archivesGetFile(Activity activity, boolean inCloud, String path);
}
