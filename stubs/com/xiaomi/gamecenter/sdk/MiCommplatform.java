/*
 * 替身（stand-in）：代替小米游戏服务 SDK 的 MiCommplatform（登录与支付服务，此处不可得）。登录与退出各弹出
 * 一个普通对话框，由玩家选择结果；支付不接入计费，总是回答未支付（-18004），不会回答成功。
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * 小米游戏服务入口
 */
public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    /**
     * 支付结果：未支付
     */
    private int payResultCode = -18004;

    /**
     * 最近一次支付的购买信息
     */
    private MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * 用户已同意隐私协议
     */
    public void onUserAgreed(Activity activity) {
    }

    /**
     * 登录：选择“登录”回调 0 与本机账号，“取消”回调 -12，“失败”回调 -102
     */
    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("小米账号登录")
                .setMessage("小米游戏服务（替身）")
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String session = UUID.randomUUID().toString().replace("-", "");
                        // The session is a random hex string made on the device, not one issued by
                        // Xiaomi's servers as in the real SDK.
                        listener.finishLoginProcess(0, new MiAccountInfo(getUid(activity), session));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishLoginProcess(-12, null);
                    }
                })
                .setNeutralButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.finishLoginProcess(-102, null);
                    }
                })
                .show();
    }

    /**
     * 退出：选择“退出游戏”回调 10001，“继续游戏”回调 10002
     */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                })
                .show();
    }

    /**
     * 支付：记下购买信息，回答未支付
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        // The listener is called synchronously inside miUniPay, before it returns, whereas the
        // real SDK reports the result later from its own payment screen.
        listener.finishPayProcess(payResultCode);
    }

    /**
     * 最近一次支付的购买信息
     */
    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /**
     * 本机的小米账号：首次登录时生成，之后不变
     */
    private static String getUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mi_stand_in", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
