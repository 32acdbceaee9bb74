/*
 * 示例游戏页面：做宿主（游戏与核心 SDK）的那部分工作——设置 SoldaVioSdkCallBackManager 的监听器（打印收到的
 * 结果），创建渠道插件并依次调用初始化、登录、支付、激励广告、插屏广告与退出。
 */
package com.soldavio.example;

import android.app.Activity;
import android.os.Bundle;

import com.soldavio.channel.SoldaVioXiaoMiChannelSdk;
import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkInterface;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;

/**
 * 示例游戏
 */
public class SoldaVioExampleActivity extends Activity {

    /**
     * 游戏已结束（退出或继续）
     */
    public boolean finished = false;

    /**
     * A single plugin instance: every listener below calls back into it, so init, login, pay,
     * reward ad, interstitial ad and exit all run on the same object.
     */
    private final SoldaVioSdkInterface sdk = new SoldaVioXiaoMiChannelSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All listeners are assigned to the static fields of SoldaVioSdkCallBackManager before
        // init is called at the end, so each step's listener is already in place when its result
        // arrives.
        super.onCreate(savedInstanceState);
        // Only success is handled: a successful init starts login, so the chain goes no further
        // unless init succeeds.
        SoldaVioSdkCallBackManager.initListener = model -> {
            print("初始化成功：" + model.getMsg());
            sdk.login(this);
        };
        // Ad init results are only printed and do not move the chain forward.
        SoldaVioSdkCallBackManager.adInitListener = new SoldaVioSdkAdInitListener() {
            @Override
            public void onSuccess(SoldaVioSdkAdInitCallBackModel model) {
                print("广告初始化成功：" + model.getMsg());
            }

            @Override
            public void onFailure(SoldaVioSdkAdInitCallBackModel model) {
                print("广告初始化失败：" + model.getMsg());
            }
        };
        // A successful login starts a payment with the rid from the login result. The second
        // pay-model argument is the game order id, and it gets the current millisecond count
        // appended, so each run uses a new one.
        SoldaVioSdkCallBackManager.loginListener = model -> {
            print("登录成功：rid=" + model.getRid() + " username=" + model.getUsername()
                    + " vsign=" + model.getVsign() + " time=" + model.getTime());
            sdk.pay(this, model.getRid(), new SoldaVioSdkPayModel("diamond_60", "game_order_" + System.currentTimeMillis(),
                    "role_1", "勇者", "10", "s1", "一区", "extra"));
        };
        // Success and failure both go on to the reward ad, so the demo carries on whatever the
        // payment outcome.
        SoldaVioSdkCallBackManager.payListener = new SoldaVioSdkPayListener() {
            @Override
            public void onSuccess(SoldaVioSdkPayCallBackModel model) {
                print("支付成功：" + model.getOrderId() + " " + model.getProductId());
                sdk.showRewardAd(SoldaVioExampleActivity.this, "reward_revive");
            }

            @Override
            public void onFailure(SoldaVioSdkPayCallBackModel model) {
                print("支付失败：" + model.getOrderId() + " " + model.getProductId() + " " + model.getMsg());
                sdk.showRewardAd(SoldaVioExampleActivity.this, "reward_revive");
            }
        };
        // Only a failed or closed reward ad moves on to the interstitial; start, end, click and
        // reward are only printed.
        SoldaVioSdkCallBackManager.rewardAdListener = new SoldaVioSdkRewardAdListener() {
            @Override
            public void onRewardedAdPlayStart(SoldaVioSdkAdPlayCallBackModel model) {
                print("激励广告开始：" + model.getPlacementId());
            }

            @Override
            public void onRewardedAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model) {
                print("激励广告播放完成：" + model.getPlacementId());
            }

            @Override
            public void onRewardedAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model) {
                print("激励广告失败：" + model.getPlacementId() + " " + model.getMsg());
                sdk.showInterstitialAd(SoldaVioExampleActivity.this, "interstitial_pause");
            }

            @Override
            public void onRewardedAdPlayClicked(SoldaVioSdkAdPlayCallBackModel model) {
                print("激励广告点击：" + model.getPlacementId());
            }

            @Override
            public void onReward(SoldaVioSdkAdPlayCallBackModel model) {
                print("发放奖励：" + model.getPlacementId());
            }

            @Override
            public void onRewardedAdClosed(SoldaVioSdkAdPlayCallBackModel model) {
                print("激励广告关闭：" + model.getPlacementId());
                sdk.showInterstitialAd(SoldaVioExampleActivity.this, "interstitial_pause");
            }
        };
        // A failed or closed interstitial moves on to exit; the other callbacks only print.
        SoldaVioSdkCallBackManager.interstitialAdListener = new SoldaVioSdkInterstitialAdListener() {
            @Override
            public void onInterstitialAdPlayStart(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告开始：" + model.getPlacementId());
            }

            @Override
            public void onInterstitialAdPlayEnd(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告播放完成：" + model.getPlacementId());
            }

            @Override
            public void onInterstitialAdPlayFailed(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告失败：" + model.getPlacementId() + " " + model.getMsg());
                sdk.exit(SoldaVioExampleActivity.this);
            }

            @Override
            public void onInterstitialAdShow(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告展示：" + model.getPlacementId());
            }

            @Override
            public void onInterstitialAdClicked(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告点击：" + model.getPlacementId());
            }

            @Override
            public void onInterstitialAdClose(SoldaVioSdkAdPlayCallBackModel model) {
                print("插屏广告关闭：" + model.getPlacementId());
                sdk.exit(SoldaVioExampleActivity.this);
            }
        };
        // Both outcomes set finished, which SoldaVioExampleRun polls to end its loop; the activity
        // is not finished here.
        SoldaVioSdkCallBackManager.exitListener = new SoldaVioSdkExitListener() {
            @Override
            public void onExitGame(SoldaVioSdkExitCallBackModel model) {
                print("退出游戏：" + model.getMsg());
                finished = true;
            }

            @Override
            public void onContinueGame(SoldaVioSdkExitCallBackModel model) {
                print("继续游戏：" + model.getMsg());
                finished = true;
            }
        };
        // Called last with an empty init model; this call starts the whole chain.
        sdk.init(this, new SoldaVioSdkInitModel());
    }

    /**
     * The "[游戏]" prefix sets the game's lines apart from the runner's "[示例]" and "[对话框]" output.
     */
    private static void print(String text) {
        System.out.println("[游戏] " + text);
    }
}
