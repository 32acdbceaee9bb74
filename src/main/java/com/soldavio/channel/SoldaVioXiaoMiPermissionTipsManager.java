/*
 * Shows a one-time consent dialog before SDK initialization, then hands control to the runtime
 * permission request. Every public overload funnels into the five-argument permissionTips. That
 * method reads a boolean flag from shared preferences: once the flag is set, the dialog is skipped
 * and the caller is continued, optionally after a permission request. Otherwise the dialog text is
 * built by updateTextStyle, whose clickable titles open pages through openUrlWithBrowser. Agreeing
 * stores the flag and requests permissions, while refusing goes through the static firstRefuse, so
 * only a second refusal reaches the listener.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soldavio.okjoysdk.function.permission.SoldaVioPermissionManager;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioSharedPreferencesUtil;
import com.soldavio.okjoysdk.view.dialog.SoldaVioPrivacyPolicyDialog;

/**
 * 小米渠道权限提示管理类
 *
 */
public class SoldaVioXiaoMiPermissionTipsManager {

    /**
     * 权限提示监听器
     */
    public interface SoldaVioPermissionTipsListener {
        /**
         * 用户同意
         *
         * @param firstFlag                     是否第一次同意
         */
        void onContinue(boolean firstFlag);

        /**
         * 用户拒绝
         */
        void onRefuse();
    }

    private Activity mActivity;

    /**
     * Shared by every call in the process: the first cancel only shows a toast and clears this, so
     * each later cancel, even in a newly shown dialog, goes straight to onRefuse. Nothing in the
     * shown code sets it back to true.
     */
    private static boolean firstRefuse = true;

    /**
     * 布局权限提示
     *
     * @param activity          页面上下文
     * @param listener          结果监听器
     */
    public static void permissionTips(Activity activity, final SoldaVioPermissionTipsListener listener) {
        // Delegates with requestFlag true and an empty message, so a returning user still goes
        // through the permission request before onContinue.
        permissionTips(activity, true, "", listener);
    }

    /**
     * 布局权限提示
     *
     * @param activity          页面上下文
     * @param requestFlag       如果权限已展示，是否请求权限
     * @param listener          结果监听器
     */
    public static void permissionTips(Activity activity, boolean requestFlag, final SoldaVioPermissionTipsListener listener) {
        // Same as the two-argument form, but lets the caller skip the permission request for a
        // user who has already agreed.
        permissionTips(activity, requestFlag, "", listener);
    }

    /**
     * 布局权限提示
     *
     * @param activity          页面上下文
     * @param requestFlag       如果权限已展示，是否请求权限
     * @param message           提示文字（未使用）
     * @param listener          结果监听器
     */
    public static void permissionTips(final Activity activity, boolean requestFlag, String message, final SoldaVioPermissionTipsListener listener) {
        // Passes null as the permission list; what that requests is decided inside
        // SoldaVioPermissionManager.
        permissionTips(activity, requestFlag, message, null, listener);
    }

    /**
     * 布局权限提示
     *
     * @param activity          页面上下文
     * @param requestFlag       如果权限已展示，是否请求权限
     * @param message           提示文字（未使用）
     * @param permissionList    需要请求的权限列表
     * @param listener          结果监听器
     */
    public static void permissionTips(final Activity activity, boolean requestFlag, String message, String[] permissionList,
                                      final SoldaVioPermissionTipsListener listener) {
        // 根据本地记录判断，是否需要弹出权限提示框
        boolean showTipsFlag = !SoldaVioSharedPreferencesUtil.getBoolean(activity, "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION");
        // 如果不需要弹出权限提示框，判断是否需要请求权限
        if (!showTipsFlag) {
            SoldaVioLogUtil.d("此前已展示初始化前的权限提示");
            // requestFlag only matters on this path. When it is set, onContinue(false) waits for
            // onPermissionsGranted, so a request that never reports a grant produces no callback
            // at all.
            if (requestFlag) {
                SoldaVioPermissionManager.startRequestPermission(activity, permissionList,
                        new SoldaVioPermissionManager.RequestPermissionListener() {
                            @Override
                            public void onPermissionsGranted() {
                                if (listener != null) {
                                    listener.onContinue(false);
                                }
                            }
                        });
            } else {
                // 不需要请求权限，直接回调
                if (listener != null) {
                    listener.onContinue(false);
                }
            }
        }else {
            // First-time path: the preference flag stays unset until the user taps agree, so if
            // the dialog ends any other way it is shown again on the next call.
            SoldaVioLogUtil.d("此前未展示初始化前的权限提示");
            // 初始化权限提示框
            SoldaVioPrivacyPolicyDialog privacyPolicyDialog = new SoldaVioPrivacyPolicyDialog(activity);
            // The span offsets computed in updateTextStyle depend on where the bracketed titles
            // sit in this exact string, so any change to the wording must keep the brackets and
            // the text between them in step.
            privacyPolicyDialog.setCancelButtonVisible(true)
                    .setMessage(updateTextStyle(activity, "请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括不限于：为了向您提供游戏内容、内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息。您可阅读《服务协议》和《隐私政策》了解详细信息。本游戏接入了小米游戏服务SDK，提供登录和支付以及实名制服务，所收集信息请阅读《小米游戏服务隐私政策》。如您同意，请点击“同意”开始接受我们的服务。"))
                    .show();
            privacyPolicyDialog.setOnClickListener(new SoldaVioPrivacyPolicyDialog.OnClickListener() {
                @Override
                public void onCancelButtonClick(View view) {
                    // Two-step refusal: while firstRefuse is true, a cancel only shows a
                    // confirmation toast and the listener is not called; the next cancel calls
                    // onRefuse.
                    if (firstRefuse) {
                        SoldaVioLogUtil.d("用户首次拒绝隐私协议，吐司提示");
                        Toast.makeText(activity, "再次确认退出游戏", Toast.LENGTH_LONG).show();
                        firstRefuse = false;
                    } else {
                        SoldaVioLogUtil.d("用户再次拒绝隐私协议");
                        if (listener != null) {
                            listener.onRefuse();
                        }
                    }
                }

                @Override
                public void onSureButtonClick(View view) {
                    // The flag is stored before the permission request, so agreement is remembered
                    // even if permissions are then not granted, and later calls take the skip path
                    // with firstFlag false.
                    SoldaVioSharedPreferencesUtil.putBoolean(activity, "OK_JOY_SHARED_PREFERENCES_FILE_INIT_PERMISSION",
                            "OK_JOY_SHARED_PREFERENCES_KEY_INIT_PERMISSION", true);
                    // Like the skip path, the request forwards the caller's permissionList.
                    SoldaVioPermissionManager.startRequestPermission(activity, permissionList, new SoldaVioPermissionManager.RequestPermissionListener() {
                        @Override
                        public void onPermissionsGranted() {
                            //这时权限已经申请成功了,或者不需要申请权限
                            if (listener != null) {
                                // true tells the caller this is the first agreement, as opposed to
                                // the false sent from the skip path.
                                listener.onContinue(true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 调整《》文字颜色
     *
     * @param activity                      页面上下文
     * @param message                       原文
     */
    private static SpannableStringBuilder updateTextStyle(final Activity activity, String message) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //1.将咱们的文字添加进去
        spannableStringBuilder.append(message);
        //2.创建样式
        // 服务协议
        UnderlineSpan serviceAgreement = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Each of the three styles resolves the joy_theme color through the activity at
                // draw time rather than once up front.
                ds.setColor(SoldaVioResourcesUtil.getColor(activity, "joy_theme"));
            }
        };
        // 隐私政策
        UnderlineSpan serviceStrategy = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(SoldaVioResourcesUtil.getColor(activity, "joy_theme"));
            }
        };
        // 小米游戏服务隐私政策
        UnderlineSpan personal = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(SoldaVioResourcesUtil.getColor(activity, "joy_theme"));
            }
        };
        //各链接文字的起止位置
        int serviceAgreementIndex = message.indexOf("《");
        // The first title runs from the first 《 to just past the first 》. The earlier names in
        // curly quotes use different marks, so they are not matched. If the message has no 《,
        // indexOf gives -1 and setSpan below throws, so every message passed here must contain the
        // bracketed titles.
        int serviceAgreementIndexLast = message.indexOf("》") + 1;
        // The second title is placed by arithmetic, not by a search. In the default text one
        // character (和) follows the first 》, and 《隐私政策》 is six characters long, so start = end of
        // first + 1 and end = start + 6. A different connector or title length shifts this span.
        int serviceStrategyIndex = serviceAgreementIndexLast + 1;
        int serviceStrategyIndexLast = serviceStrategyIndex + 6;
        // The third title is found from the end, so it is always the last 《…》 pair in the message.
        int personalIndex = message.lastIndexOf("《");
        int personalIndexLast = message.lastIndexOf("》") + 1;
        //点击文字时的监听事件
        ClickableSpan serviceAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("soldavio_sdk_log", "服务协议");
                // Every click span opens its page in an external app through openUrlWithBrowser,
                // using the activity captured when the text was built.
                openUrlWithBrowser(activity, "https://docs.example/UserAgreement2.html");
            }
        };
        ClickableSpan serviceStrategyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("soldavio_sdk_log", "隐私政策");
                openUrlWithBrowser(activity, "https://docs.example/PrivacyPolicy.html");
            }
        };
        ClickableSpan personalClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.i("soldavio_sdk_log", "小米游戏服务隐私政策");
                openUrlWithBrowser(activity, "https://privacy.mi.com/xiaomigame-sdk/zh_CN/");
            }
        };
        //3.给文字指定点击事件和样式
        //参数分别是 1.点击事件，2.开始的位置，3.结束的位置，4.模式
        spannableStringBuilder.setSpan(serviceAgreementClickableSpan, serviceAgreementIndex, serviceAgreementIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each title gets a click span and a color span with identical ranges, so the tappable
        // area and the colored area always match.
        spannableStringBuilder.setSpan(serviceStrategyClickableSpan, serviceStrategyIndex, serviceStrategyIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(personalClickableSpan, personalIndex, personalIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置下划线样式，参数同上
        spannableStringBuilder.setSpan(serviceAgreement, serviceAgreementIndex, serviceAgreementIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(serviceStrategy, serviceStrategyIndex, serviceStrategyIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(personal, personalIndex, personalIndexLast, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }


    /**
     * 用浏览器打开网址
     *
     * @param context    上下文
     * @param url        要打开的网址
     */
    private static void openUrlWithBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url); // 要打开的网址
        intent.setData(uri);
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI.
        // Checking first avoids ActivityNotFoundException from startActivity and shows a toast
        // instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) { // 防止没有找到打开的程序
            Log.i("soldavio_sdk_log", "componentName == " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // Wrapping the intent in a chooser makes the user pick the app each time instead of
            // going to a default handler.
            context.startActivity(Intent.createChooser(intent, "请选择打开的浏览器")); // 打开
        } else {
            Toast.makeText(context, "请下载浏览器后再试", Toast.LENGTH_SHORT).show();
        }
    }

}
