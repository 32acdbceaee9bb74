/*
 * These tests drive the XiaoMi channel sdk's init, login, pay, exit, logout and user-center calls
 * against the server stub and the MiCommplatform on the test classpath. Before each test,
 * listeners turn every result into one string in events, and reportTypes lists the "ac" field of
 * each report the stub got. Prompts are answered with click, and XiaoMi AlertDialogs by pressing
 * their buttons. Failures are made by pointing soldavio.server at port 1, by answerWith bodies, or
 * by setting MiCommplatform's payResultCode by reflection.
 */
package com.soldavio.channel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.soldavio.okjoysdk.api.listener.SoldaVioSdkAdInitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkExitListener;
import com.soldavio.okjoysdk.api.listener.SoldaVioSdkPayListener;
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoldaVioXiaoMiChannelSdkTest extends SoldaVioTestSupport {

    private final SoldaVioXiaoMiChannelSdk sdk = new SoldaVioXiaoMiChannelSdk();

    @Before
    public void setListeners() {
        SoldaVioSdkCallBackManager.initListener = model -> events.add("init:" + model.getMsg());
        SoldaVioSdkCallBackManager.adInitListener = new SoldaVioSdkAdInitListener() {
            @Override
            public void onSuccess(SoldaVioSdkAdInitCallBackModel model) {
                events.add("adInit:" + model.getMsg());
            }

            @Override
            public void onFailure(SoldaVioSdkAdInitCallBackModel model) {
                events.add("adInitFailed:" + model.getMsg());
            }
        };
        // Records the vsign length and whether time is empty rather than their values, so the
        // login test can match a fixed pattern.
        SoldaVioSdkCallBackManager.loginListener = model -> events.add("login:" + model.getRid() + "," + model.getUsername()
                + "," + model.getVsign().length() + "," + model.getTime().isEmpty());
        SoldaVioSdkCallBackManager.payListener = new SoldaVioSdkPayListener() {
            @Override
            public void onSuccess(SoldaVioSdkPayCallBackModel model) {
                events.add("paid:" + model.getOrderId() + "," + model.getProductId() + "," + model.getMsg());
            }

            @Override
            public void onFailure(SoldaVioSdkPayCallBackModel model) {
                events.add("payFailed:" + model.getOrderId() + "," + model.getProductId() + "," + model.getMsg());
            }
        };
        SoldaVioSdkCallBackManager.exitListener = new SoldaVioSdkExitListener() {
            @Override
            public void onExitGame(SoldaVioSdkExitCallBackModel model) {
                events.add("exit:" + model.getMsg());
            }

            @Override
            public void onContinueGame(SoldaVioSdkExitCallBackModel model) {
                events.add("continue:" + model.getMsg());
            }
        };
    }

    /**
     * Maps each report the stub received to its "ac" value, keeping arrival order.
     */
    private List<String> reportTypes() {
        return server.getReports().stream().map(r -> r.get("ac")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void initAfterConsentWhenServerIsOpen() throws Exception {
        // Consent was not given beforehand, so the first prompt is the consent dialog, and button1
        // agrees.
        sdk.init(activity, new SoldaVioSdkInitModel());
        click(waitForDialog(null), android.R.id.button1);
        waitForEvent("init:初始化成功");
        // The init flag is set by the time the init callback has fired.
        assertTrue(SoldaVioSdkConfig.JOY_DEF_HAS_INIT);
        waitForEvent("adInit:广告初始化成功");
        // Waits for the activation report, then checks that the first report carries the ad id.
        waitFor(() -> reportTypes().contains("activate"));
        Map<String, String> report = server.getReports().get(0);
        assertEquals("ad_xiaomi_0001", report.get("adid"));
    }

    @Test
    public void closedServerShowsItsMessageOrTheFixedOneAndConfirmExits() throws Exception {
        agreedBefore();
        // The stub reports a closed status with a message, and the prompt must show that message
        // as is.
        server.setInitStatus("0", "维护中");
        sdk.init(activity, new SoldaVioSdkInitModel());
        Dialog dialog = waitForDialog(null);
        assertEquals("维护中", messageOf(dialog));
        // button2 closes the prompt without finishing the activity.
        click(dialog, android.R.id.button2);
        assertFalse(activity.isFinishing());

        // With an empty message from the server, the prompt falls back to the fixed text.
        server.setInitStatus("0", "");
        sdk.init(activity, new SoldaVioSdkInitModel());
        // Passing the first dialog makes the wait accept only a new prompt.
        dialog = waitForDialog(dialog);
        assertEquals("已禁止登录，点击确认退出游戏", messageOf(dialog));
        // Confirming finishes the activity. The init flag stays false and no callback fires in
        // either closed case.
        click(dialog, android.R.id.button1);
        assertTrue(activity.isFinishing());
        assertFalse(SoldaVioSdkConfig.JOY_DEF_HAS_INIT);
        assertTrue(events.isEmpty());
    }

    @Test
    public void failedInitRequestShowsTheMessageAndConfirmRetries() throws Exception {
        agreedBefore();
        String address = System.getProperty("soldavio.server");
        // Nothing listens on loopback port 1, so the init request fails to connect.
        System.setProperty("soldavio.server", "http://127.0.0.1:1");
        sdk.init(activity, new SoldaVioSdkInitModel());
        Dialog dialog = waitForDialog(null);
        assertTrue(messageOf(dialog).startsWith("网络请求失败"));
        // The real address is restored before confirming, so the retry that the confirm starts can
        // succeed.
        System.setProperty("soldavio.server", address);
        click(dialog, android.R.id.button1);
        waitForEvent("init:初始化成功");
    }

    /**
     * Waits for the newest AlertDialog that is showing and differs from previous; the XiaoMi login
     * and exit prompts come as AlertDialogs.
     */
    private AlertDialog waitForXiaoMiDialog(AlertDialog previous) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * In these tests, positive logs in, negative cancels and leads to the login-required tip, and
     * neutral leads to the failure tip.
     */
    private void xiaoMiLogin(AlertDialog previous, int button) throws Exception {
        waitForXiaoMiDialog(previous).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRunsFusionLoginAndTheSameUidKeepsItsRid() throws Exception {
        sdk.login(activity);
        xiaoMiLogin(null, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> events.size() == 1);
        // rid 100001, a username of "xm_" plus digits, a 32-character vsign and a non-empty time.
        assertTrue(events.get(0), events.get(0).matches("login:100001,xm_\\d+,32,false"));
        assertTrue(SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN);
        waitFor(() -> reportTypes().contains("register"));
        // The register report carries the rid from the fusion login.
        assertEquals("100001", server.getReports().get(0).get("rid"));
        // The logged-in user is saved as JSON in shared preferences, and the test checks its
        // userId field.
        String saved = activity.getSharedPreferences("OK_JOY_SHARED_PREFERENCES_FILE_USER", 0)
                .getString("OK_JOY_SHARED_PREFERENCES_KEY_CURRENT_USER", "");
        assertTrue(saved, saved.contains("\"userId\":\"100001\""));

        // Logging in again through a new XiaoMi dialog must give exactly the same event string, so
        // the same uid keeps its rid and username.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        sdk.login(activity);
        xiaoMiLogin(first, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> events.size() == 2);
        assertEquals(events.get(0), events.get(1));
    }

    @Test
    public void cancelledAndFailedXiaoMiLoginAskToRetry() throws Exception {
        sdk.login(activity);
        xiaoMiLogin(null, AlertDialog.BUTTON_NEGATIVE);
        // The tip is asked for as a dialog other than the XiaoMi AlertDialog that was just
        // answered.
        Dialog tips = waitForDialog(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("进入游戏需要先登录", messageOf(tips));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the tip opens a new XiaoMi login dialog, which is why first is passed as
        // previous.
        click(tips, android.R.id.button1);
        xiaoMiLogin(first, AlertDialog.BUTTON_NEUTRAL);
        tips = waitForDialog(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("登录失败，请重试！", messageOf(tips));
        // Neither cancel nor failure reaches the login listener or sets the login flag.
        assertTrue(events.isEmpty());
        assertFalse(SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN);
    }

    @Test
    public void failedFusionLoginRetriesWithTheSameToken() throws Exception {
        String address = System.getProperty("soldavio.server");
        System.setProperty("soldavio.server", "http://127.0.0.1:1");
        sdk.login(activity);
        xiaoMiLogin(null, AlertDialog.BUTTON_POSITIVE);
        Dialog tips = waitForDialog(ShadowAlertDialog.getLatestAlertDialog());
        // A failed fusion login shows the network error with a retry suffix.
        assertTrue(messageOf(tips), messageOf(tips).matches("网络请求失败.*，点击确认重试"));
        System.setProperty("soldavio.server", address);
        AlertDialog xiaoMi = ShadowAlertDialog.getLatestAlertDialog();
        click(tips, android.R.id.button1);
        waitFor(() -> events.size() == 1);
        assertTrue(events.get(0).startsWith("login:100001"));
        // The retry after confirming needs no new XiaoMi dialog; the latest AlertDialog is still
        // the first one.
        assertEquals(xiaoMi, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Sets the private payResultCode on the MiCommplatform singleton by reflection; each pay then
     * waits for exactly one new event.
     */
    private void payWith(int xiaoMiCode, String productId) throws Exception {
        Field field = MiCommplatform.class.getDeclaredField("payResultCode");
        field.setAccessible(true);
        field.setInt(MiCommplatform.getInstance(), xiaoMiCode);
        int before = events.size();
        // The first pay-model argument is the product id and the second the game order id, as the
        // events show; the user id is fixed at 100001.
        sdk.pay(activity, "100001", new SoldaVioSdkPayModel(productId, "g1", "r1", "勇者", "10", "s1", "一区", "x"));
        waitFor(() -> events.size() == before + 1);
    }

    @Test
    public void payPlacesAFusionOrderAndPaysItsCnoWithXiaoMi() throws Exception {
        // Each code below is paired with the result and message the test expects to see for it.
        payWith(-18004, "diamond_60");
        assertEquals("payFailed:g1,diamond_60,支付失败", events.get(0));
        // The server's order number, starting with "SV", goes to XiaoMi as the cp order id, and
        // the product id is passed through.
        String firstCno = MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId();
        assertTrue(firstCno.startsWith("SV"));
        assertEquals("diamond_60", MiCommplatform.getInstance().getLastBuyInfo().getProductCode());

        payWith(0, "diamond_300");
        assertEquals("paid:g1,diamond_300,支付成功", events.get(1));
        // Each payment places a new order, so the cp order id changes.
        assertFalse(firstCno.equals(MiCommplatform.getInstance().getLastBuyInfo().getCpOrderId()));
        payWith(-12, "diamond_60");
        assertEquals("payFailed:g1,diamond_60,取消支付", events.get(2));
        payWith(-18006, "diamond_60");
        assertEquals("payFailed:g1,diamond_60,支付正在进行中", events.get(3));
    }

    @Test
    public void refusedOrderToastsTheServerMessageAndNeverPays() throws Exception {
        MiBuyInfo before = MiCommplatform.getInstance().getLastBuyInfo();
        // The stub refuses an unknown product.
        payWith(0, "no_such_product");
        assertEquals("payFailed:g1,no_such_product,下单失败，商品不存在：no_such_product", events.get(0));
        assertEquals("下单失败，商品不存在：no_such_product", ShadowToast.getTextOfLatestToast());
        // The server message goes both to the failure callback and to a toast, and the XiaoMi
        // payment is never started, so the last buy info is the same object.
        assertSame(before, MiCommplatform.getInstance().getLastBuyInfo());
    }

    @Test
    public void emptyNonJsonOrDatalessRepliesReachTheFailurePaths() throws Exception {
        agreedBefore();
        // An empty body fails to parse at init and shows the parse-failure prompt.
        answerWith("");
        sdk.init(activity, new SoldaVioSdkInitModel());
        assertEquals("服务端返回数据解析失败", messageOf(waitForDialog(null)));

        // A non-JSON body after XiaoMi login gives the same text with the retry suffix.
        answerWith("<html>502 Bad Gateway</html>");
        sdk.login(activity);
        xiaoMiLogin(null, AlertDialog.BUTTON_POSITIVE);
        Dialog tips = waitForDialog(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("服务端返回数据解析失败，点击确认重试", messageOf(tips));

        // A code with no data object still fails the pay flow with the parse-failure message.
        answerWith("{\"code\":0}");
        payWith(0, "diamond_60");
        assertEquals("payFailed:g1,diamond_60,服务端返回数据解析失败", events.get(0));
        // None of these replies set the init or login flag.
        assertFalse(SoldaVioSdkConfig.JOY_DEF_HAS_INIT || SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN);
    }

    @Test
    public void exitMaps10001ToExitAndOtherCodesToContinue() throws Exception {
        sdk.exit(activity);
        AlertDialog exit = waitForXiaoMiDialog(null);
        // Negative on the exit dialog reports continue, and positive on a second exit dialog
        // reports exit, in that order.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        sdk.exit(activity);
        waitForXiaoMiDialog(exit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[continue:继续游戏, exit:退出游戏]", events.toString());
    }

    @Test
    public void logoutAndUserCenterShowTheirTips() throws Exception {
        // Neither call logs out or opens anything; each only shows a prompt with fixed text.
        sdk.logout(activity);
        Dialog logout = waitForDialog(null);
        assertEquals("如需切换账号，请在登录时点击'切换账号'按钮", messageOf(logout));
        sdk.openUserCenter(activity);
        // Passing the logout dialog makes sure the text checked belongs to the newer prompt.
        assertEquals("如需打开个人中心，请点击屏幕侧边的悬浮按钮", messageOf(waitForDialog(logout)));
    }
}
