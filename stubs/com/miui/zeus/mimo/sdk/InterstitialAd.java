/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 插屏广告：广告位 ID 非空即加载成功，为空则加载失败；展示时在主线程依次回调展示、视频开始、视频结束、关闭
 */
public class InterstitialAd {

    /**
     * 加载监听器
     */
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String message);
    }

    /**
     * 展示监听器
     */
    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadAd(final String placementId, final InterstitialAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdLoadFailed(-100, "广告位 ID 为空");
                    return;
                }
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This stub reports show, video start, video end and close in one posted task and
                // displays nothing, whereas the Mimo SDK calls onAdClosed when the user dismisses
                // the ad.
                listener.onAdShow();
                listener.onVideoStart();
                listener.onVideoEnd();
                listener.onAdClosed();
            }
        });
    }
}
