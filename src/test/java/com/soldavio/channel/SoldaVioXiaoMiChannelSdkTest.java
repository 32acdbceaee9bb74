package com.soldavio.channel;

import android.app.AlertDialog;
import android.app.Dialog;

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
import static org.junit.Assert.assertTrue;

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

    private List<String> reportTypes() {
        return server.getReports().stream().map(r -> r.get("ac")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void initAfterConsentWhenServerIsOpen() throws Exception {
        sdk.init(activity, new SoldaVioSdkInitModel());
        click(waitForDialog(null), android.R.id.button1);
        waitForEvent("init:初始化成功");
        assertTrue(SoldaVioSdkConfig.JOY_DEF_HAS_INIT);
        waitForEvent("adInit:广告初始化成功");
        waitFor(() -> reportTypes().contains("activate"));
        Map<String, String> report = server.getReports().get(0);
        assertEquals("ad_xiaomi_0001", report.get("adid"));
    }

    @Test
    public void closedServerShowsItsMessageOrTheFixedOneAndConfirmExits() throws Exception {
        agreedBefore();
        server.setInitStatus("0", "维护中");
        sdk.init(activity, new SoldaVioSdkInitModel());
        Dialog dialog = waitForDialog(null);
        assertEquals("维护中", messageOf(dialog));
        click(dialog, android.R.id.button2);
        assertFalse(activity.isFinishing());

        server.setInitStatus("0", "");
        sdk.init(activity, new SoldaVioSdkInitModel());
        dialog = waitForDialog(dialog);
        assertEquals("已禁止登录，点击确认退出游戏", messageOf(dialog));
        click(dialog, android.R.id.button1);
        assertTrue(activity.isFinishing());
        assertFalse(SoldaVioSdkConfig.JOY_DEF_HAS_INIT);
        assertTrue(events.isEmpty());
    }

    @Test
    public void failedInitRequestShowsTheMessageAndConfirmRetries() throws Exception {
        agreedBefore();
        String address = System.getProperty("soldavio.server");
        System.setProperty("soldavio.server", "http://127.0.0.1:1");
        sdk.init(activity, new SoldaVioSdkInitModel());
        Dialog dialog = waitForDialog(null);
        assertTrue(messageOf(dialog).startsWith("网络请求失败"));
        System.setProperty("soldavio.server", address);
        click(dialog, android.R.id.button1);
        waitForEvent("init:初始化成功");
    }
}
