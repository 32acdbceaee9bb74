/*
 * Drives rewarded-video and interstitial ads through the Mimo mediation SDK from one shared
 * manager instance. init starts the SDK, then on the main thread loads placement parameters,
 * retrying once after 3 s, and stores the placement list that every id lookup and validity check
 * reads; show calls made before that list arrives fail validation. Callers pass a placement code,
 * which is checked against the list and turned into its config id. Ads are then shown from a
 * per-type cache keyed by config id, or loaded on demand behind a progress dialog and a 15-second
 * timeout. Listener callbacks turn the config id back into the code, and closing an ad can start a
 * new background preload when the network type is "WIFI".
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.soldavio.okjoysdk.to.manager.SoldaVioAdvParamsManager;
import com.soldavio.okjoysdk.to.manager.SoldaVioBannerAdListener;
import com.soldavio.okjoysdk.to.manager.SoldaVioInterstitialAdListener;
import com.soldavio.okjoysdk.to.manager.SoldaVioRewardAdListener;
import com.soldavio.okjoysdk.to.model.SoldaVioAdInfoModel;
import com.soldavio.okjoysdk.to.model.SoldaVioAdPlacementModel;
import com.soldavio.okjoysdk.to.model.SoldaVioAdvParamsModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.List;

public class SoldaVioXiaoMiAdManager {
    private static String TAG = "soldavio_sdk_log";

    /**
     * Cache of loaded reward ads keyed by config id (the id handed to the Mimo SDK, not the
     * caller's code). preloadRewardVideoAd fills it on a successful load; playRewardVideoAd reads
     * an entry and drops it on errors or when the ad closes.
     */
    HashMap<String, MMRewardVideoAd> preloadRewardHashMap = null;
    /**
     * Cache of loaded interstitial ads keyed by config id, filled by preloadInterstitialAd and
     * drained by playInterstitialAd when a cached ad closes or fails to render.
     */
    HashMap<String, InterstitialAd> preloadInterstitialHashMap = null;
    HashMap<String, BannerAd> preloadBannerHashMap = null;
    /**
     * Stays null until loadAdParams succeeds. Each model pairs a caller-facing code with a config
     * id and a part type, and every id translation and validity check scans this list in order.
     */
    private List<SoldaVioAdPlacementModel> placementModelList;
    /**
     * Last activity passed to init or showRewardVideoAd; preloadRewardVideoAd builds its ad
     * objects against it because it receives no activity of its own.
     */
    private Activity mActivity;
    /**
     * In seconds; the play methods multiply by 1000 for postDelayed, so 15 becomes a 15000 ms
     * timeout.
     */
    final int LOAD_TIME_OUT = 15;

    private CountDownTimer initTimer = null;
    /**
     * Retry timer for loadAdParams. Its being non-null on a load failure means one retry has
     * already been made, so that failure is reported instead of retried again.
     */
    private CountDownTimer timer = null;
    /**
     * Set by the reward timeout runnable and cleared at the start of each on-demand reward load.
     * The load callbacks read it to decide whether the caller has already been told of a failure;
     * the interstitial flag below works the same way for interstitial loads.
     */
    private boolean isRewardVideoAdReloadTimeout = false;
    private boolean isInterstitialAdReloadTimeout = false;

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches this class, under the
     * JVM's class-initialisation locking, without explicit synchronisation.
     */
    private static class SoldaVioHolder {
        private static final SoldaVioXiaoMiAdManager INSTANCE = new SoldaVioXiaoMiAdManager();
    }

    public static final SoldaVioXiaoMiAdManager getInstance(){
        return SoldaVioHolder.INSTANCE;
    }

    /**
     * The maps are created here and never reassigned in this class, so the null checks on them in
     * the play methods always pass.
     */
    private SoldaVioXiaoMiAdManager() {
        preloadRewardHashMap = new HashMap<>();
        preloadInterstitialHashMap = new HashMap<>();
        preloadBannerHashMap = new HashMap<>();
    }

    /**
     * Starts the Mimo SDK with the app id from manifest metadata and the app name. Only after the
     * SDK reports success are ad parameters fetched, so listener.onSuccess signals that both steps
     * finished. The activity is stored in mActivity for later preloads.
     */
    public void init(final Activity activity, final InitOnListener listener) {
        mActivity = activity;
        MiMoNewSdk.init(activity, SoldaVioMetadataUtil.getXiaoMiAppId(activity),
                SoldaVioDeviceUtil.getAppName(activity),
                new MIMOAdSdkConfig.Builder()
                .setDebug(true)
                .setStaging(false)
                .build(),
                new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                SoldaVioLogUtil.d("MimoSdk init onSuccess");
                SoldaVioLogUtil.d("==== " + Thread.currentThread());
                // The SDK callback's thread is logged just above; posting here runs loadAdParams,
                // and through it the listener, on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdParams(activity, listener);
                    }
                });
            }

            @Override
            public void onFailed(final int code) {
                SoldaVioLogUtil.d("MimoSdk init onFailed");
                SoldaVioLogUtil.d("code == " + code);
                // The caller receives a fixed message only; the SDK's failure code is only written
                // to the log.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            String failedDesc = "MimoSdk init onFailed";
                            listener.onFailure(failedDesc);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches ad parameters with one delayed retry. Trace: first failure finds timer null, so it
     * starts a 3000 ms timer whose onFinish calls this method again; if that retry also fails,
     * timer is non-null, so it is cancelled, cleared and the failure is passed to the listener.
     * Success at either attempt cancels and clears the timer, so the next call to this method
     * again gets one retry.
     */
    private void loadAdParams(final Activity activity, final InitOnListener listener) {
        SoldaVioAdvParamsManager.loadParams(activity, new SoldaVioAdvParamsManager.LoadParamsListener() {
            @Override
            public void onSuccess(SoldaVioAdvParamsModel model) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // From here on the show methods can validate codes and translate ids; before this
                // point placementModelList is null.
                placementModelList = model.getAdvPlacementModelList();
                preloadAllAdv(activity);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                SoldaVioLogUtil.d(msg);
                // The timer is left non-null after it finishes, which is how this second failure
                // is told apart from the first.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    if (listener != null) {
                        listener.onFailure(msg);
                    }
                } else {
                    // 3000 ms total with 1000 ms ticks; the ticks do nothing, and only onFinish
                    // matters, where it re-enters loadAdParams with the same activity and
                    // listener.
                    timer = new CountDownTimer(3000, 1000){

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            loadAdParams(activity, listener);
                        }
                    };
                    timer.start();
                }
            }
        });
    }


    /**
     * Validates the caller's code, maps it to its config id and plays that id. Example: a model
     * with code "A" and config "B" makes a call with "A" load or show placement "B", while
     * listener callbacks report "A" again. mActivity is also updated so later preloads use this
     * activity.
     */
    public void showRewardVideoAd(Activity activity, String placementID, final SoldaVioRewardAdListener soldaVioRewardAdListener) {
        mActivity = activity;
        // Fails fast when the list is null, empty or has no model with this code; the failure
        // model carries the id exactly as the caller passed it.
        if(!checkSdkPlacementIdValidity(placementID)) {
            String errorMsg = "播放激励广告 placementID 未配置：" + placementID;
            SoldaVioLogUtil.e(errorMsg);
            if(soldaVioRewardAdListener != null){
                SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, placementID, errorMsg);
                soldaVioRewardAdListener.onRewardedAdPlayFailed(model);
            }
            return;
        }
        String config = getPlacementID(placementID);
        playRewardVideoAd(activity, config, soldaVioRewardAdListener);
    }

    /**
     * Same validation and code-to-config mapping as showRewardVideoAd, but mActivity is not
     * updated here.
     */
    public void showInterstitialAd(Activity activity, String placementID, final SoldaVioInterstitialAdListener soldaVioInterstitialAdListener) {
        if(!checkSdkPlacementIdValidity(placementID)) {
            String errorMsg = "播放插屏广告 placementID 未配置：" + placementID;
            SoldaVioLogUtil.e(errorMsg);
            if(soldaVioInterstitialAdListener != null){
                SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, placementID, errorMsg);
                soldaVioInterstitialAdListener.onInterstitialAdPlayFailed(model);
            }
            return;
        }
        String config = getPlacementID(placementID);
        playInterstitialAd(activity, config, soldaVioInterstitialAdListener);
    }

    public void showBannerAd(Activity activity, String placementID, final SoldaVioBannerAdListener soldaVioBannerAdListener) {

    }


    /**
     * Takes a config id, not a code. A cached ad for that id is shown at once; otherwise an ad is
     * loaded on demand and shown as soon as it arrives, unless the timeout has already fired. Each
     * path attaches its own interaction listener so that SDK events go to this call's listener.
     */
    private void playRewardVideoAd(final Activity activity, final String placementID, final SoldaVioRewardAdListener listener) {

        // The size check skips the lookup when nothing is cached; a miss then falls through to the
        // on-demand load below.
        if (preloadRewardHashMap != null && preloadRewardHashMap.size() > 0) {
            MMRewardVideoAd mmRewardVideoAd = preloadRewardHashMap.get(placementID);
            if (mmRewardVideoAd != null) {
                SoldaVioLogUtil.d("播放预加载激励广告");
                // The listener is attached at show time, not at preload time, because only now is
                // the caller's listener known.
                mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdShown");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayStart(model);
                        }
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdClicked");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayClicked(model);
                        }
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdError");

                        int code = error.errorCode;
                        String message = error.errorMessage;
                        SoldaVioLogUtil.d("code == " + code);
                        SoldaVioLogUtil.d("message == " + message);

                        // Dropping the entry makes the next play for this id take the on-demand
                        // load path.
                        preloadRewardHashMap.remove(placementID);

                        String msg = String.format("广告播放失败：code = %s message = %s", code, message);
                        SoldaVioLogUtil.d(msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, msg);
                            listener.onRewardedAdPlayFailed(model);
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdVideoComplete");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayEnd(model);
                        }
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdClosed");

                        // 已播放的缓存广告不能再用：清除缓存，WIFI 下重新预加载
                        preloadRewardHashMap.remove(placementID);
                        if (SoldaVioDeviceUtil.getNetworkType(activity).equals("WIFI")) {
                            preloadRewardVideoAd(placementID);
                        }

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdClosed(model);
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdReward");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onReward(model);
                        }
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad preload ad call onAdVideoSkipped");
                    }
                });

                // Returning here prevents the on-demand load below from also running and showing a
                // second ad.
                mmRewardVideoAd.showAd(activity);
                return;
            } else {
                // Reached when the key maps to nothing; the remove clears a key that may have been
                // stored with a null value.
                preloadRewardHashMap.remove(placementID);
            }
        }

        SoldaVioLogUtil.d("未发现已缓存激励广告，开始缓存");

        // Modal loading dialog shown for the on-demand load; the timeout runnable and both load
        // callbacks cancel it if it is still showing.
        final SoldaVioCustomProgressDialog proDialog = new SoldaVioCustomProgressDialog(activity);
        proDialog.setText("加载中...").show();
        // Cleared before the timeout is posted so that a flag left set by an earlier timed-out
        // load does not suppress this one.
        isRewardVideoAdReloadTimeout = false;

        // Gives up on the load after LOAD_TIME_OUT seconds; late load callbacks are then ignored
        final Handler handler = new Handler(Looper.getMainLooper());
        // On timeout it marks the flag, closes the dialog, shows a toast and reports a play
        // failure carrying the caller's code.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isRewardVideoAdReloadTimeout = true;
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }
                SoldaVioLogUtil.d("激励广告加载超时");
                Toast.makeText(activity, "激励广告加载超时", Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    String sdkID = getSdkPlacementID(placementID);
                    SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, "激励广告加载超时");
                    listener.onRewardedAdPlayFailed(model);
                }
            }
        };
        handler.postDelayed(runnable, LOAD_TIME_OUT * 1000);

        // A fresh MMAdRewardVideo per call; onCreate is called before load, and the config names
        // the activity the reward video is shown in.
        final MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity, placementID);
        mmAdRewardVideo.onCreate();
        final MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.setRewardVideoActivity(activity);
        mmAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(final MMRewardVideoAd mmRewardVideoAd) {
                SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onRewardVideoAdLoaded");
                SoldaVioLogUtil.d("Mimo SDK 激励广告重加载成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                // The runnable is removed first, so it cannot fire after this callback; the dialog
                // is closed on both the success and the late path.
                handler.removeCallbacks(runnable);
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }

                // After a timeout the caller already received onRewardedAdPlayFailed, so the late
                // ad is dropped rather than shown.
                if (isRewardVideoAdReloadTimeout) {
                    return;
                }

                mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdShown");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayStart(model);
                        }
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdClicked");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayClicked(model);
                        }
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdError");

                        int code = error.errorCode;
                        String message = error.errorMessage;
                        SoldaVioLogUtil.d("code == " + code);
                        SoldaVioLogUtil.d("message == " + message);

                        preloadRewardHashMap.remove(placementID);

                        String msg = String.format("广告播放失败：code = %s message = %s", code, message);
                        SoldaVioLogUtil.d(msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, msg);
                            listener.onRewardedAdPlayFailed(model);
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdVideoComplete");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdPlayEnd(model);
                        }
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdClosed");

                        // After an on-demand ad closes, its cache entry is cleared and, on a
                        // "WIFI" connection only, a background preload is started so that the next
                        // play can use the cached path.
                        preloadRewardHashMap.remove(placementID);

                        // Compares against the exact string the device utility returns; any other
                        // network type skips the preload.
                        if (SoldaVioDeviceUtil.getNetworkType(activity).equals("WIFI")) {
                            preloadRewardVideoAd(placementID);
                        }

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onRewardedAdClosed(model);
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdReward");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, null);
                            listener.onReward(model);
                        }
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        SoldaVioLogUtil.d("Mimo SDK reward ad reload ad call onAdVideoSkipped");
                    }
                });
                // Shown right after the interaction listener is set so that every event from this
                // ad reaches the caller.
                mmRewardVideoAd.showAd(activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                SoldaVioLogUtil.d("reload MMAdRewardVideo onRewardVideoAdLoadError");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                int code = error.errorCode;
                String message = error.errorMessage;
                SoldaVioLogUtil.d("code == " + code);
                SoldaVioLogUtil.d("message == " + message);

                // The cache entry is cleared and the timeout cancelled before the timeout check,
                // so this cleanup runs even when the caller was already told of the failure.
                preloadRewardHashMap.remove(placementID);

                handler.removeCallbacks(runnable);
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }

                // A load error that arrives after the timeout adds no second failure report or
                // toast.
                if (isRewardVideoAdReloadTimeout) {
                    return;
                }

                // Example: code 5 with message "x" gives the text "广告加载失败：code = 5 message = x",
                // used for both the toast and the failure model.
                String msg = String.format("广告加载失败：code = %s message = %s", code, message);
                SoldaVioLogUtil.d(msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    String sdkID = getSdkPlacementID(placementID);
                    SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.REWARD_AD, sdkID, msg);
                    listener.onRewardedAdPlayFailed(model);
                }
            }
        });
    }

    /**
     * Interstitial counterpart of playRewardVideoAd with the same cached-then-on-demand flow,
     * dialog and 15 s timeout, using InterstitialAd.show, which takes the interaction listener
     * directly.
     */
    private void playInterstitialAd(final Activity activity, final String placementID, final SoldaVioInterstitialAdListener listener) {
        if (preloadInterstitialHashMap != null && preloadInterstitialHashMap.size() > 0) {
            SoldaVioLogUtil.d("播放预加载插屏广告");
            final InterstitialAd ad = preloadInterstitialHashMap.get(placementID);
            if (ad != null) {
                // A cached ad is shown with a listener that maps every SDK event back to the
                // caller's code.
                ad.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        SoldaVioLogUtil.d("preload InterstitialAd onAdClick");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdClicked(model);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        SoldaVioLogUtil.d("preload InterstitialAd onAdShow");

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdShow(model);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        SoldaVioLogUtil.d("preload InterstitialAd onAdClosed");

                        // Closing a cached interstitial clears its entry and, on "WIFI", preloads
                        // a replacement before the caller's close callback runs.
                        preloadInterstitialHashMap.remove(placementID);
                        if (SoldaVioDeviceUtil.getNetworkType(activity).equals("WIFI")) {
                            preloadInterstitialAd(placementID);
                        }
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdClose(model);
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        SoldaVioLogUtil.d("preload InterstitialAd onRenderFail");
                        SoldaVioLogUtil.d("code == " + code);
                        SoldaVioLogUtil.d("message == " + message);

                        // A render failure also clears the entry, so the next call loads afresh.
                        preloadInterstitialHashMap.remove(placementID);

                        String msg = String.format("广告播放失败：code = %s, message = %s", code, message);
                        SoldaVioLogUtil.d(msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, msg);
                            listener.onInterstitialAdPlayFailed(model);
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        SoldaVioLogUtil.d("preload InterstitialAd onVideoStart");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdPlayStart(model);
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        SoldaVioLogUtil.d("preload InterstitialAd onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        SoldaVioLogUtil.d("preload InterstitialAd onVideoResume");
                    }

                    @Override
                    public void onVideoEnd() {
                        SoldaVioLogUtil.d("preload InterstitialAd onVideoEnd");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdPlayEnd(model);
                        }
                    }
                });
                // Returning here prevents the on-demand load below from also running.
                return;
            } else {
                preloadInterstitialHashMap.remove(placementID);
            }
        }

        SoldaVioLogUtil.d("未发现已缓存广告，开始缓存");

        final SoldaVioCustomProgressDialog proDialog = new SoldaVioCustomProgressDialog(activity);
        proDialog.setText("加载中...").show();
        // Cleared before the timeout is posted, as on the reward path.
        isInterstitialAdReloadTimeout = false;

        // Gives up on the load after LOAD_TIME_OUT seconds; late load callbacks are then ignored
        final Handler handler = new Handler(Looper.getMainLooper());
        // On timeout it marks the flag, closes the dialog, shows a toast and reports a play
        // failure carrying the caller's code.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isInterstitialAdReloadTimeout = true;
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }
                SoldaVioLogUtil.d("插屏广告加载超时");
                Toast.makeText(activity, "插屏广告加载超时", Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    String sdkID = getSdkPlacementID(placementID);
                    SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, "插屏广告加载超时");
                    listener.onInterstitialAdPlayFailed(model);
                }
            }
        };
        handler.postDelayed(runnable, LOAD_TIME_OUT * 1000);

        // The same instance that loads is the one shown in onAdLoadSuccess, so it is captured as
        // final for the callback.
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(placementID, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad reload ad call onAdLoadSuccess");
                SoldaVioLogUtil.d("Mimo SDK 插屏广告重加载成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                // The runnable is cancelled before the timeout flag is read, so the flag cannot
                // change after this check.
                handler.removeCallbacks(runnable);
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }

                // The caller already received onInterstitialAdPlayFailed from the timeout, so the
                // late ad is not shown.
                if (isInterstitialAdReloadTimeout) {
                    return;
                }

                interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        SoldaVioLogUtil.d("reload InterstitialAd onAdClick");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdClicked(model);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        SoldaVioLogUtil.d("reload InterstitialAd onAdShow");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdShow(model);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        SoldaVioLogUtil.d("reload InterstitialAd onAdClosed");
                        // An ad loaded on demand was never stored in the cache, so closing it only
                        // starts a preload on "WIFI" and removes nothing.
                        if (SoldaVioDeviceUtil.getNetworkType(activity).equals("WIFI")) {
                            preloadInterstitialAd(placementID);
                        }
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdClose(model);
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        SoldaVioLogUtil.d("reload InterstitialAd onRenderFail");
                        SoldaVioLogUtil.d("code == " + code);
                        SoldaVioLogUtil.d("message == " + message);

                        String msg = String.format("广告播放失败：code = %s, message = %s", code, message);
                        SoldaVioLogUtil.d(msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, msg);
                            listener.onInterstitialAdPlayFailed(model);
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        SoldaVioLogUtil.d("reload InterstitialAd onVideoStart");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdPlayStart(model);
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        SoldaVioLogUtil.d("reload InterstitialAd onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        SoldaVioLogUtil.d("reload InterstitialAd onVideoResume");
                    }

                    @Override
                    public void onVideoEnd() {
                        SoldaVioLogUtil.d("reload InterstitialAd onVideoEnd");
                        if (listener != null) {
                            String sdkID = getSdkPlacementID(placementID);
                            SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, null);
                            listener.onInterstitialAdPlayEnd(model);
                        }
                    }
                });
            }

            @Override
            public void onAdRequestSuccess() {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad reload ad call onAdLoadSuccess");
                SoldaVioLogUtil.d("Mimo SDK 插屏广告重加载请求成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad reload ad call onAdLoadFailed");
                SoldaVioLogUtil.d("Mimo SDK 插屏广告重加载失败");
                SoldaVioLogUtil.d("code == " + code);
                SoldaVioLogUtil.d("message == " + message);
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                handler.removeCallbacks(runnable);
                if (proDialog.isShowing()) {
                    proDialog.cancel();
                }

                // The message is built and logged before the timeout check, so even a late failure
                // appears in the log, while the toast and listener call below are skipped.
                String msg = String.format("广告加载失败：code = %s, message = %s", code, message);
                SoldaVioLogUtil.d(msg);
                if (isInterstitialAdReloadTimeout) {
                    return;
                }

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    String sdkID = getSdkPlacementID(placementID);
                    SoldaVioAdInfoModel model = new SoldaVioAdInfoModel(SoldaVioAdInfoModel.AdType.INTERSTITIAL_AD, sdkID, msg);
                    listener.onInterstitialAdPlayFailed(model);
                }
            }
        });
    }

    /**
     * Preloads every configured placement, but only on a "WIFI" connection; on any other network
     * type nothing is loaded. The part field picks the ad type: "1" reward, "2" interstitial, "3"
     * banner; other values are skipped. Requires placementModelList to be loaded first.
     */
    private void preloadAllAdv(Context context) {

        String netWorkType = SoldaVioDeviceUtil.getNetworkType(context);
        if (!netWorkType.equals("WIFI")) {
            return;
        }

        for (SoldaVioAdPlacementModel model : placementModelList) {
            if (model.getPart().equals("1")) {
                preloadRewardVideoAd(model.getConfig());
            } else if (model.getPart().equals("2")) {
                preloadInterstitialAd(model.getConfig());
            } else if (model.getPart().equals("3")) {
                preloadBannerAd(model.getConfig());
            }
        }
    }

    /**
     * Background reward load with no dialog or timeout. It uses mActivity, so init or
     * showRewardVideoAd must have run first. A success fills the cache and a failure is only
     * logged, so the next play for this id loads on demand.
     */
    private void preloadRewardVideoAd(final String placementID) {
        SoldaVioLogUtil.d("预加载激励广告，config：" + placementID);

        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(mActivity, placementID);
        mmAdRewardVideo.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.setRewardVideoActivity(mActivity);
        mmAdRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                SoldaVioLogUtil.d("Mimo SDK reward video preload ad call onRewardVideoAdLoaded");
                SoldaVioLogUtil.d("Mimo SDK 激励广告预加载成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                // A later successful load for the same id replaces the earlier cached ad.
                preloadRewardHashMap.put(placementID, mmRewardVideoAd);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                SoldaVioLogUtil.d("Mimo SDK reward video preload ad call onAdLoadFailed");
                SoldaVioLogUtil.d("Mimo SDK 激励广告预加载失败");
                int code = error.errorCode;
                String message = error.errorMessage;
                SoldaVioLogUtil.d("code == " + code);
                SoldaVioLogUtil.d("message == " + message);
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));
            }
        });
    }

    /**
     * Background interstitial load: success caches the loaded instance under its config id, and
     * failure is only logged.
     */
    private void preloadInterstitialAd(final String placementID) {
        SoldaVioLogUtil.d("预加载插屏广告，config：" + placementID);

        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(placementID, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad preload ad call onAdLoadSuccess");
                SoldaVioLogUtil.d("Mimo SDK 激励广告预加载成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));

                // The instance that finished loading is the one cached, ready for
                // InterstitialAd.show in playInterstitialAd.
                preloadInterstitialHashMap.put(placementID, interstitialAd);
            }

            @Override
            public void onAdRequestSuccess() {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad preload ad call onAdRequestSuccess");
                SoldaVioLogUtil.d("Mimo SDK 激励广告预加载请求成功");
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                SoldaVioLogUtil.d("Mimo SDK interstitial ad preload ad call onAdLoadFailed");
                SoldaVioLogUtil.d("Mimo SDK 激励广告预加载失败");
                SoldaVioLogUtil.d("code == " + code);
                SoldaVioLogUtil.d("message == " + message);
                SoldaVioLogUtil.d("当前广告位：" + getSdkPlacementID(placementID));
            }
        });
    }

    private void preloadBannerAd(final String placementID) {

    }

    /**
     * Maps a config id back to the caller-facing code, taking the first model whose config
     * matches. Example: with a model {code "A", config "B"}, "B" gives "A"; with no match the
     * input is returned unchanged.
     */
    private String getSdkPlacementID(String config) {
        String placementID = config;
        for (SoldaVioAdPlacementModel model : placementModelList) {
            if (model.getConfig().equals(config)) {
                placementID = model.getCode();
                break;
            }
        }
        return placementID;
    }

    /**
     * Reverse of getSdkPlacementID: maps a code to its config id, first match wins, and an unknown
     * code is returned as is.
     */
    private String getPlacementID(String sdkCode) {
        String placementID = sdkCode;
        for (SoldaVioAdPlacementModel model : placementModelList) {
            if (model.getCode().equals(sdkCode)) {
                placementID = model.getConfig();
                break;
            }
        }
        return placementID;
    }

    /**
     * True only when the placement list is loaded, not empty and contains a model whose code
     * equals the given id; the show methods call this before any id is translated.
     */
    private boolean checkSdkPlacementIdValidity(String placementID)
    {
        if(placementModelList == null) {
            return false;
        }

        if(placementModelList.size() < 1) {
            return false;
        }

        boolean isValid = false;
        // The loop has no break, so it scans the whole list; any single match is enough to return
        // true.
        for (SoldaVioAdPlacementModel model : placementModelList) {
            if (model.getCode().equals(placementID)) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * onSuccess fires once SDK init and the parameter load have both succeeded; onFailure fires on
     * SDK init failure or when the parameter load fails on both the first try and its retry.
     */
    public interface InitOnListener {
        void onSuccess();
        void onFailure(String msg);
    }
}
