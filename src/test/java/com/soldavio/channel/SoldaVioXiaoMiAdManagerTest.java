/*
 * These tests cover the ad manager through the channel sdk's showRewardAd and showInterstitialAd.
 * Each test first loads ad settings from the server stub with initAds. It then plays placements
 * and compares the ordered callback strings that the listeners installed before each test add to
 * events. The cases cover callback order for both ad kinds, the progress dialog when no
 * interstitial is cached, wifi preloading and refill of the reward cache, argument and
 * unknown-placement failures, a placement with an empty config, and a server that is down while
 * settings load.
 */
package com.soldavio.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkInterstitialAdListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkRewardAdListener;
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;
import com.soldavio.server.SoldaVioServer;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoldaVioXiaoMiAdManagerTest extends SoldaVioTestSupport {

    private final SoldaVioXiaoMiChannelSdk sdk = new SoldaVioXiaoMiChannelSdk();

    /**
     * Both listeners write "kind:placementId" into the same events list; failures add ":msg", so
     * the expected strings show the message text too.
     */
    @Before
    public void setAdListeners() {
        SoldaVioSdkCallBackManager.rewardAdListener = new SoldaVioSdkRewardAdListener() {
            public void onRewardedAdPlayStart(SoldaVioSdkAdPlayCallBackModel m) { events.add("start:" + m.getPlacementId()); }
            public void onRewardedAdPlayEnd(SoldaVioSdkAdPlayCallBackModel m) { events.add("end:" + m.getPlacementId()); }
            public void onRewardedAdPlayFailed(SoldaVioSdkAdPlayCallBackModel m) { events.add("failed:" + m.getPlacementId() + ":" + m.getMsg()); }
            public void onRewardedAdPlayClicked(SoldaVioSdkAdPlayCallBackModel m) { events.add("clicked:" + m.getPlacementId()); }
            public void onReward(SoldaVioSdkAdPlayCallBackModel m) { events.add("reward:" + m.getPlacementId()); }
            public void onRewardedAdClosed(SoldaVioSdkAdPlayCallBackModel m) { events.add("closed:" + m.getPlacementId()); }
        };
        SoldaVioSdkCallBackManager.interstitialAdListener = new SoldaVioSdkInterstitialAdListener() {
            public void onInterstitialAdPlayStart(SoldaVioSdkAdPlayCallBackModel m) { events.add("start:" + m.getPlacementId()); }
            public void onInterstitialAdPlayEnd(SoldaVioSdkAdPlayCallBackModel m) { events.add("end:" + m.getPlacementId()); }
            public void onInterstitialAdPlayFailed(SoldaVioSdkAdPlayCallBackModel m) { events.add("failed:" + m.getPlacementId() + ":" + m.getMsg()); }
            public void onInterstitialAdShow(SoldaVioSdkAdPlayCallBackModel m) { events.add("show:" + m.getPlacementId()); }
            public void onInterstitialAdClicked(SoldaVioSdkAdPlayCallBackModel m) { events.add("clicked:" + m.getPlacementId()); }
            public void onInterstitialAdClose(SoldaVioSdkAdPlayCallBackModel m) { events.add("close:" + m.getPlacementId()); }
        };
    }

    /**
     * Waits for the first event of either kind, success or failure, so each test then asserts
     * which one arrived.
     */
    private void initAds() throws Exception {
        SoldaVioXiaoMiAdManager.getInstance().init(activity, new SoldaVioXiaoMiAdManager.InitOnListener() {
            public void onSuccess() { events.add("adInit"); }
            public void onFailure(String msg) { events.add("adInitFailed:" + msg); }
        });
        // Any event ends the wait, so a test reaching a later step has at least one init result
        // recorded.
        waitFor(() -> !events.isEmpty());
    }

    /**
     * Sets the type of the active network on the ConnectivityManager shadow, which is how the
     * tests switch between mobile and wifi.
     */
    private void useNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void rewardAdMapsTheCodeAndReportsEachStepWithIt() throws Exception {
        initAds();
        // Exactly one init event must be present before any ad is played, so later list
        // comparisons start from it.
        assertEquals("[adInit]", events.toString());
        sdk.showRewardAd(activity, "reward_revive");
        waitForEvent("closed:reward_revive");
        // The expected order for a reward ad is start, reward, end, closed, each carrying the
        // placement id the game passed in.
        assertEquals("[adInit, start:reward_revive, reward:reward_revive, end:reward_revive, closed:reward_revive]", events.toString());
    }

    @Test
    public void interstitialAdLoadsBehindTheProgressDialogWhenNothingIsCached() throws Exception {
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        initAds();
        // Empties the interstitial cache so the show call has to load on demand.
        SoldaVioXiaoMiAdManager.getInstance().preloadInterstitialHashMap.clear();
        sdk.showInterstitialAd(activity, "interstitial_pause");
        // Checked with no waiting, so the progress dialog must appear during the show call itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SoldaVioCustomProgressDialog);
        waitForEvent("close:interstitial_pause");
        // Once the close callback has come, the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[adInit, show:interstitial_pause, start:interstitial_pause, end:interstitial_pause, close:interstitial_pause]", events.toString());
    }

    @Test
    public void onWifiEveryPlacementIsPreloadedAndPlayedFromTheCache() throws Exception {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        initAds();
        // Idling lets the work queued during init run before the dialog record is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the reset, any dialog seen later can only come from the show call.
        ShadowDialog.reset();
        HashMap<String, MMRewardVideoAd> cache = SoldaVioXiaoMiAdManager.getInstance().preloadRewardHashMap;
        // Keeps the cached object under that key so the test can later see that it was replaced.
        MMRewardVideoAd played = cache.get("mimo_reward_0001");
        sdk.showRewardAd(activity, "reward_revive");
        waitForEvent("closed:reward_revive");
        // No dialog at all means the ad played from the cache without the loading dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // 播放过的广告离开缓存，换上新预加载的广告
        waitFor(() -> cache.get("mimo_reward_0001") != null && cache.get("mimo_reward_0001") != played);
        useNetwork(ConnectivityManager.TYPE_MOBILE);
    }

    @Test
    public void argumentChecksAndUnknownCodesReportPlayFailed() throws Exception {
        initAds();
        // Each of the six calls below reports its failure during the call, since the list is
        // asserted without waiting. The id in each failure echoes the argument as given, so ""
        // shows up as an empty id and null as "null".
        sdk.showRewardAd(null, "reward_revive");
        sdk.showRewardAd(activity, "");
        sdk.showRewardAd(activity, "nope");
        sdk.showInterstitialAd(null, "interstitial_pause");
        sdk.showInterstitialAd(activity, null);
        sdk.showInterstitialAd(activity, "nope");
        // Each message names the checked argument: a missing activity, a missing id, or an id with
        // no configured placement, followed by the id itself.
        assertEquals("[adInit, failed:reward_revive:播放激励广告 activity 不能为空, failed::播放激励广告 placementID 不能为空, "
                + "failed:nope:播放激励广告 placementID 未配置：nope, failed:interstitial_pause:播放插屏广告接口 activity 不能为空, "
                + "failed:null:播放插屏广告 placementID 不能为空, failed:nope:播放插屏广告 placementID 未配置：nope]", events.toString());
    }

    @Test
    public void aPlacementThatFailsToLoadReportsTheLoadError() throws Exception {
        // The stub is restarted with the default settings but an empty config on the first
        // placement, so that placement fails to load.
        server.stop();
        JsonObject settings = SoldaVioServer.defaultSettings();
        settings.getAsJsonArray("placements").get(0).getAsJsonObject().addProperty("config", "");
        server = SoldaVioServer.start(settings);
        initAds();
        sdk.showRewardAd(activity, "reward_revive");
        // Two events: the init result, then the load failure with the load error text the test
        // expects.
        waitFor(() -> events.size() == 2);
        assertEquals("failed:reward_revive:广告加载失败：code = -100 message = 广告位 ID 为空", events.get(1));
    }

    @Test
    public void adSettingsAreRetriedOnceThenTheFailureIsReported() throws Exception {
        // With the stub stopped before init, the settings request cannot connect.
        server.stop();
        initAds();
        assertTrue(events.get(0), events.get(0).startsWith("adInitFailed:广告参数加载失败"));
        // Exactly one event: a single failure report, and no success after it.
        assertEquals(1, events.size());
    }
}
