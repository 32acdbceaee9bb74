/*
 * Adapts the common SoldaVio SDK interface to the Xiaomi game center SDK (MiCommplatform) for login,
 * payment and exit, and to SoldaVioXiaoMiAdManager for reward and interstitial ads. Init waits for
 * the privacy tips step, then asks the SoldaVio server whether the game is open: if it is, it sets
 * the init flag, reports device activation, starts the ad module and notifies the init listener;
 * if it is closed, it shows a dialog whose confirm button exits the process. Login is a two-stage
 * chain: the Xiaomi login result is passed one second later, on the main thread, to a fusion login
 * against the SoldaVio server, which saves the current user and notifies the login listener. Payment
 * is also two-stage: an SoldaVio fusion order is placed first, and its SDK order id is then paid
 * through miUniPay. Results reach the game only through the static listener fields of
 * SoldaVioSdkCallBackManager, each null-checked before use, while the lifecycle hooks and listener
 * setters here are empty.
 */
package com.soldavio.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldavio.channel.model.SoldaVioFusionInitResponseModel;
import com.soldavio.channel.model.SoldaVioFusionLoginResponseModel;
import com.soldavio.channel.model.SoldaVioFusionOrderResponseModel;
import com.soldavio.channel.utils.SoldaVioNetRequestManager;
import com.soldavio.okjoysdk.api.apiInterface.SoldaVioSdkInterface;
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
import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkInitModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkAdPlayCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkExitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkInitCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkLoginCallBackModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.function.activation.SoldaVioActivationManager;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.to.manager.SoldaVioInterstitialAdListener;
import com.soldavio.okjoysdk.to.manager.SoldaVioRewardAdListener;
import com.soldavio.okjoysdk.to.model.SoldaVioAdInfoModel;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioAppUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;
import com.soldavio.okjoysdk.utils.reflect.SoldaVioReflectHelper;
import com.soldavio.okjoysdk.view.dialog.SoldaVioCustomTipsDialog;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Holds no fields of its own; all state it reads or writes is static (SoldaVioSdkConfig flags,
 * SoldaVioSdkCallBackManager listeners, the SoldaVioXiaoMiAdManager singleton), so every instance shares
 * the same init, login and listener state.
 */
public class SoldaVioXiaoMiChannelSdk implements SoldaVioSdkInterface {

    /**
     * Nothing below runs until the permission tips helper calls back, and paramModel is only
     * passed along to the retry call made when the init request fails.
     */
    @Override
    public void init(final Activity activity, final SoldaVioSdkInitModel paramModel) {
        // Both outcomes are decided by the tips helper: onContinue starts the real init, onRefuse
        // ends the process; the firstFlag value is not consulted, so init goes on the same way for
        // a first agreement and for a returning user.
        SoldaVioXiaoMiPermissionTipsManager.permissionTips(activity, false, new SoldaVioXiaoMiPermissionTipsManager.SoldaVioPermissionTipsListener() {
            public void onContinue(boolean firstFlag) {
                SoldaVioLogUtil.d("用户已同意隐私协议，开始游戏");

                // The mdid SDK is reached through reflection and may be absent; when it is
                // present, its entry and SDK init both run before the Xiaomi SDK is told of the
                // user's consent.
                if (SoldaVioReflectHelper.getMdidSdk() != null) {
                    SoldaVioReflectHelper.getMdidSdk().InitEntry(activity);
                    SoldaVioReflectHelper.getMdidSdk().InitSdk(activity);
                }

                // Called only on the consent path, so the Xiaomi SDK never hears of agreement when
                // the user refuses.
                MiCommplatform.getInstance().onUserAgreed(activity);

                // The server init response drives the rest: its initstatus field picks between the
                // closed branch and the open branch below.
                SoldaVioNetRequestManager.fusionInitInterfaceRequest(activity, new SoldaVioInterfaceListener<SoldaVioFusionInitResponseModel>() {
                    public void onSuccess(SoldaVioFusionInitResponseModel model) {
                        SoldaVioLogUtil.d("初始化成功");
                        // Only the exact string "0" counts as closed; any other status value takes
                        // the open branch, which sets the init flag and notifies the listeners.
                        if (model.getData().getInitstatus().equals("0")) {
                            SoldaVioLogUtil.d("初始化状态：关闭");
                            String initstatusmsg = model.getData().getInitstatusmsg();

                            // A null or empty server message falls back to a fixed exit notice, so
                            // the blocking dialog never shows blank text.
                            if (TextUtils.isEmpty(initstatusmsg)) {
                                initstatusmsg = "已禁止登录，点击确认退出游戏";
                            }

                            SoldaVioLogUtil.d(initstatusmsg);

                            // Confirming ends the process; cancelling only closes the dialog, and
                            // in that case JOY_DEF_HAS_INIT stays unset and the init listener is
                            // never called.
                            SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                            dialog.setMessage(initstatusmsg).show();
                            dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                                @Override
                                public void onSureButtonClick(View view) {
                                    //退出游戏
                                    SoldaVioAppUtil.exitGameProcess(activity);
                                }

                                @Override
                                public void onCancelButtonClick(View view) {
                                    //do nothing
                                }
                            });
                        } else {
                            // Steps one to three of the open branch run in this order: the init
                            // flag, then the activation report, then ad module init, and only
                            // after that the game's init callback.
                            SoldaVioLogUtil.d("初始化状态：开启");
                            //第一步 初始化成功
                            SoldaVioSdkConfig.JOY_DEF_HAS_INIT = true;

                            //第二步 激活上报
                            String okAdId = SoldaVioMetadataUtil.getOkAdId(activity);
                            // The activation report uses the ad id read from the app metadata; the
                            // same lookup is repeated later in fusionLogin for the register
                            // report.
                            SoldaVioActivationManager.deviceActivate(activity, okAdId);

                            //第三步 广告模块初始化
                            SoldaVioXiaoMiAdManager.getInstance().init(activity, new SoldaVioXiaoMiAdManager.InitOnListener() {
                                @Override
                                public void onSuccess() {
                                    if (SoldaVioSdkCallBackManager.adInitListener != null) {
                                        // Success carries a fixed message, while the failure
                                        // branch passes through whatever message the ad manager
                                        // supplied.
                                        SoldaVioSdkAdInitCallBackModel model = new SoldaVioSdkAdInitCallBackModel("广告初始化成功");
                                        SoldaVioSdkCallBackManager.adInitListener.onSuccess(model);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (SoldaVioSdkCallBackManager.adInitListener != null) {
                                        SoldaVioSdkAdInitCallBackModel model = new SoldaVioSdkAdInitCallBackModel(msg);
                                        SoldaVioSdkCallBackManager.adInitListener.onFailure(model);
                                    }
                                }
                            });

                            // Reports success with a fixed message; when no init listener is
                            // registered, init still completes silently with the flag already set.
                            if (SoldaVioSdkCallBackManager.initListener != null) {
                                SoldaVioSdkInitCallBackModel initCallBackModel = new SoldaVioSdkInitCallBackModel("初始化成功");
                                SoldaVioSdkCallBackManager.initListener.onSuccess(initCallBackModel);
                            }
                        }
                    }

                    // Any failed init request shows the server message; confirming re-enters init
                    // from the top, so the tips step and the mdid and consent calls run again
                    // before the request is retried.
                    public void onFail(int code, String msg) {
                        SoldaVioLogUtil.d("初始化失败，code = " + code + " message = " + msg);
                        SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                        dialog.setMessage(msg).show();
                        dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                            @Override
                            public void onSureButtonClick(View view) {
                                //初始化
                                init(activity, paramModel);
                            }

                            @Override
                            public void onCancelButtonClick(View view) {
                                //do nothing
                            }
                        });
                    }
                });
            }

            // Refusing the privacy terms ends the game process at once; no init listener is told
            // of the refusal.
            public void onRefuse() {
                SoldaVioLogUtil.d("用户拒绝同意隐私协议，退出游戏");
                SoldaVioAppUtil.exitGameProcess(activity);
            }
        });
    }

    /**
     * Starts the Xiaomi login; the game's login listener is only reached later through
     * fusionLogin, never directly from here.
     */
    @Override
    public void login(final Activity activity) {
        SoldaVioLogUtil.d("渠道登录");
        // The Xiaomi SDK reports its outcome as an integer code; per the inline notes, 0 means
        // success, -102 failure, -12 cancel and -18006 a login already in progress.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // On success the Xiaomi uid and session id are kept for the fusion login; no other
                // field of the account info is used.
                if (code == 0) {
                    // 登录成功
                    SoldaVioLogUtil.d("渠道登录成功");
                    String uid = accountInfo.getUid();
                    String session = accountInfo.getSessionId();
                    SoldaVioLogUtil.d("uid == " + uid);

                    //第一步 渠道登录成功
                    //第二步 融合登录
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable runnable = new Runnable() {
                        public void run() {
                            // The Xiaomi session id is sent as the token and the uid as the user
                            // id; the user name is always an empty string for this channel.
                            fusionLogin(activity, session, uid, "");
                        }
                    };

                    handler.postDelayed(runnable, 1000);
                } else if (code == -102) {
                    // 登录失败
                    SoldaVioLogUtil.d("渠道登录失败");
                    // A Xiaomi login failure shows a retry prompt whose confirm button calls login
                    // again, so each failure can start a fresh Xiaomi login.
                    SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                    dialog.setMessage("登录失败，请重试！").show();
                    dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                        @Override
                        public void onSureButtonClick(View view) {
                            //调用登录接口
                            login(activity);
                        }

                        @Override
                        public void onCancelButtonClick(View view) {
                            //do nothing
                        }
                    });
                } else if (code == -12) {
                    // 取消登录
                    SoldaVioLogUtil.d("渠道登录取消");
                    // A cancelled login gets the same retry prompt with a different message;
                    // declining it leaves the user logged out with no callback to the game.
                    SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                    dialog.setMessage("进入游戏需要先登录").show();
                    dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                        @Override
                        public void onSureButtonClick(View view) {
                            //调用登录接口
                            login(activity);
                        }

                        @Override
                        public void onCancelButtonClick(View view) {
                            //do nothing
                        }
                    });
                } else if (code == -18006) {
                    // 登录操作正在进行中
                    SoldaVioLogUtil.d("渠道登录进行中");
                } else {
                    // For -18006 and for any code not listed above, only a log line is written; no
                    // dialog or listener fires, so the game gets no login result in those cases.
                    SoldaVioLogUtil.d("渠道登录失败");
                }
            }
        });
    }

    /**
     * Logout only shows a tip on switching accounts; it fires no logout listener and leaves
     * JOY_DEF_HAS_LOGIN and the saved user as they are.
     */
    @Override
    public void logout(Activity activity) {
        SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
        dialog.setMessage("如需切换账号，请在登录时点击'切换账号'按钮").show();
    }

    /**
     * The Xiaomi SDK handles the exit prompt itself; this method only maps its result code onto
     * the exit listener.
     */
    @Override
    public void exit(final Activity activity) {
        SoldaVioLogUtil.d("渠道退出游戏接口");
        //第一步 调用渠道退出游戏接口
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            public void onExit(int code) {
                // Code 10001 is the only value treated as leaving the game; every other code is
                // reported as continuing, so an unknown code never triggers onExitGame.
                if (code == 10001) {
                    SoldaVioLogUtil.d("渠道退出游戏");
                    if (SoldaVioSdkCallBackManager.exitListener != null) {
                        SoldaVioSdkExitCallBackModel model = new SoldaVioSdkExitCallBackModel("退出游戏");
                        SoldaVioSdkCallBackManager.exitListener.onExitGame(model);
                    }
                } else {
                    SoldaVioLogUtil.d("渠道继续游戏");
                    if (SoldaVioSdkCallBackManager.exitListener != null) {
                        SoldaVioSdkExitCallBackModel model = new SoldaVioSdkExitCallBackModel("继续游戏");
                        SoldaVioSdkCallBackManager.exitListener.onContinueGame(model);
                    }
                }
            }
        });

    }

    /**
     * uid, the user id, is passed through unchanged to the fusion order request; the Xiaomi payment
     * starts only after that order succeeds.
     */
    @Override
    public void pay(final Activity activity, String uid, final SoldaVioSdkPayModel paramModel) {
        //第一步 调用融合下单
        SoldaVioNetRequestManager.fusionOrderInterfaceRequest(
                activity,
                uid,
                paramModel.getProductId(),
                paramModel.getOrderId(),
                paramModel.getRoleId(),
                paramModel.getRoleName(),
                paramModel.getRoleLevel(),
                paramModel.getServerId(),
                paramModel.getServerName(),
                paramModel.getExtraInfo(),
                new SoldaVioInterfaceListener<SoldaVioFusionOrderResponseModel>() {
                    @Override
                    public void onSuccess(SoldaVioFusionOrderResponseModel model) {
                        // From here the Xiaomi pay flow takes over, driven by the order the SoldaVio
                        // server just created.
                        SoldaVioLogUtil.d("下单成功");

                        SoldaVioLogUtil.d("渠道支付");
                        // The server's SDK order id, not the game's own order id, becomes the
                        // Xiaomi cpOrderId, so each fusion order gives Xiaomi a distinct value.
                        final String order_id = model.getData().getSdkOrderId();
                        // 支付相关信息
                        MiBuyInfo miBuyInfo = new MiBuyInfo();
                        // 务必保证每次支付时，该值均不同，以免冲单
                        miBuyInfo.setCpOrderId(order_id);
                        // 按实际传入
                        miBuyInfo.setProductCode(paramModel.getProductId());
                        // 道具只能为1
                        miBuyInfo.setCount(1);

                        // 调用支付
                        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
                                new OnPayProcessListener() {

                                    @Override
                                    public void finishPayProcess(int errCode) {
                                        SoldaVioLogUtil.d("渠道支付完成 code == " + errCode);
                                        // Only errCode 0 counts as paid; the callback model
                                        // carries the game's own order id and product id from
                                        // paramModel, not the server's SDK order id.
                                        if (errCode == 0) {
                                            SoldaVioLogUtil.d("渠道支付成功");
                                            if (SoldaVioSdkCallBackManager.payListener != null) {
                                                SoldaVioSdkPayCallBackModel model = new SoldaVioSdkPayCallBackModel(paramModel.getOrderId(), paramModel.getProductId(), "支付成功");
                                                SoldaVioSdkCallBackManager.payListener.onSuccess(model);
                                            }
                                        } else {
                                            // Each non-zero code becomes onFailure with a message
                                            // picked here: -12 gives the cancel text, -18006 the
                                            // in-progress text, and anything else the generic
                                            // failure text; for example errCode -12 reaches the
                                            // listener as a failure whose message is 取消支付.
                                            String msg = "";
                                            // 购买失败、购买取消、购买进行中。
                                            if (errCode == -12) {
                                                SoldaVioLogUtil.d("渠道取消支付");
                                                msg = "取消支付";
                                            } else if (errCode == -18006) {
                                                SoldaVioLogUtil.d("渠道支付正在进行中");
                                                msg = "支付正在进行中";
                                            } else {
                                                SoldaVioLogUtil.d("渠道支付失败");
                                                msg = "支付失败";
                                            }

                                            if (SoldaVioSdkCallBackManager.payListener != null) {
                                                SoldaVioSdkPayCallBackModel model = new SoldaVioSdkPayCallBackModel(paramModel.getOrderId(), paramModel.getProductId(), msg);
                                                SoldaVioSdkCallBackManager.payListener.onFailure(model);
                                            }
                                        }
                                    }
                                });
                    }

                    // When the fusion order fails, miUniPay is never called; the server message is
                    // toasted and also sent to the pay listener's onFailure together with the
                    // game's order and product ids.
                    @Override
                    public void onFail(int errCode, String msg) {
                        SoldaVioLogUtil.d("下单失败：" + msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        if (SoldaVioSdkCallBackManager.payListener != null) {
                            SoldaVioSdkPayCallBackModel model = new SoldaVioSdkPayCallBackModel(paramModel.getOrderId(), paramModel.getProductId(), msg);
                            SoldaVioSdkCallBackManager.payListener.onFailure(model);
                        }
                    }
                }
        );
    }

    /**
     * The user center is not opened from code; only a tip is shown, and no open-user-center
     * listener is notified.
     */
    @Override
    public void openUserCenter(final Activity activity) {
        SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
        dialog.setMessage("如需打开个人中心，请点击屏幕侧边的悬浮按钮").show();
    }

    /**
     * The lifecycle hooks from here through onRequestPermissionsResult are empty, so no activity
     * event is forwarded to the Xiaomi SDK from this class.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The listener setters are empty; callbacks are read from the static fields of
     * SoldaVioSdkCallBackManager, so passing a listener to these methods on this class stores
     * nothing.
     */
    @Override
    public void setRealNameListener(SoldaVioSdkRealNameListener soldaVioSdkRealNameListener) {

    }

    @Override
    public void setLoginListener(SoldaVioSdkLoginListener soldaVioSdkLoginListener) {

    }

    @Override
    public void setLogoutListener(SoldaVioSdkLogoutListener soldaVioSdkLogoutListener) {

    }

    @Override
    public void setSubmitRoleListener(SoldaVioSdkSubmitRoleListener soldaVioSdkSubmitRoleListener) {

    }

    @Override
    public void setExitListener(SoldaVioSdkExitListener soldaVioSdkExitListener) {

    }

    @Override
    public void setPayListener(SoldaVioSdkPayListener soldaVioSdkPayListener) {

    }

    @Override
    public void setInitListener(SoldaVioSdkInitListener soldaVioSdkInitListener) {

    }

    @Override
    public void setAdInitListener(SoldaVioSdkAdInitListener soldaVioSdkAdInitListener) {

    }

    @Override
    public void setArchivesGetFileListener(SoldaVioSdkArchivesGetFileListener soldaVioSdkArchivesGetFileListener) {

    }

    @Override
    public void setArchivesUploadFileListener(SoldaVioSdkArchivesUploadFileListener soldaVioSdkArchivesUploadFileListener) {

    }

    @Override
    public void setOpenUserCenterListener(SoldaVioSdkOpenUserCenterListener soldaVioSdkOpenUserCenterListener) {

    }

    @Override
    public void setRewardAdListener(SoldaVioSdkRewardAdListener soldaVioSdkRewardAdListener) {

    }

    @Override
    public void setInterstitialAdListener(SoldaVioSdkInterstitialAdListener soldaVioSdkInterstitialAdListener) {

    }

    @Override
    public void setGameProgressPointListener(SoldaVioSdkGamePointListener soldaVioSdkGamePointListener) {

    }

    /**
     * Has no effect here; logging goes through SoldaVioLogUtil whatever value is passed.
     */
    @Override
    public void setLogOpen(boolean open) {

    }

    /**
     * Has no effect for this channel; the flag is neither stored nor passed to the Xiaomi SDK.
     */
    @Override
    public void setSdkAccountChangeClose(Activity activity, boolean close) {

    }

    /**
     * Role info is not forwarded anywhere, and no submit-role listener is called.
     */
    @Override
    public void submitRoleInfo(Activity activity, String type, SoldaVioSdkRoleModel roleParams) {

    }

    /**
     * Game progress points are ignored, and the game point listener is never called.
     */
    @Override
    public void submitGameProgressPoint(Activity activity, String pointId, String pointInfo) {

    }

    /**
     * Validates its arguments before calling the ad manager; each rejected call is reported to
     * rewardAdListener as a play failure and returns before any ad request is made.
     */
    @Override
    public void showRewardAd(final Activity activity, final String placementId) {
        //第一步 校验参数
        if (null == activity) {
            // A null activity is reported with the placement id as given, which may itself be null
            // or empty.
            SoldaVioLogUtil.d("播放激励广告 activity 不能为空");
            if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, placementId, "播放激励广告 activity 不能为空");
                SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayFailed(model);
            }
            return;
        }

        // TextUtils.isEmpty rejects both null and "" placement ids.
        if (TextUtils.isEmpty(placementId)) {
            SoldaVioLogUtil.e("播放激励广告 placementID 不能为空");
            if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, placementId, "播放激励广告 placementID 不能为空");
                SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayFailed(model);
            }
            return;
        }

        //第二步 调用广告联盟sdk
        SoldaVioXiaoMiAdManager.getInstance().showRewardVideoAd(activity, placementId, new SoldaVioRewardAdListener() {
            public void onRewardedAdPlayStart(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayStart(model);
                }
            }

            public void onRewardedAdPlayEnd(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayEnd(model);
                }
            }

            // Only the failure callback carries the error message and the disconnected flag; the
            // other callbacks pass a null message.
            public void onRewardedAdPlayFailed(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), info.getErrorMsg(), info.isDisconnected());
                    SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayFailed(model);
                }
            }

            public void onRewardedAdPlayClicked(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdPlayClicked(model);
                }
            }

            // The reward grant has its own callback, separate from play end and close, so the game
            // can tell a finished play from an earned reward.
            public void onReward(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.rewardAdListener.onReward(model);
                }
            }

            public void onRewardedAdClosed(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.rewardAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.REWARD_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.rewardAdListener.onRewardedAdClosed(model);
                }
            }
        });
    }

    /**
     * Uses the same two steps as showRewardAd: argument checks that report to
     * interstitialAdListener, then a call to the ad manager.
     */
    @Override
    public void showInterstitialAd(final Activity activity, final String placementId) {
        //第一步 校验参数
        if (null == activity) {
            // A null activity is reported as an interstitial play failure and the ad manager is
            // not called.
            SoldaVioLogUtil.d("播放插屏广告接口 activity 不能为空");
            if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, placementId, "播放插屏广告接口 activity 不能为空");
                SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayFailed(model);
            }
            return;
        }

        // TextUtils.isEmpty rejects both null and "" placement ids before any ad request.
        if (TextUtils.isEmpty(placementId)) {
            SoldaVioLogUtil.e("播放插屏广告 placementID 不能为空");
            if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, placementId, "播放插屏广告 placementID 不能为空");
                SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayFailed(model);
            }
            return;
        }

        //第二步 调用广告联盟sdk
        SoldaVioXiaoMiAdManager.getInstance().showInterstitialAd(activity, placementId, new SoldaVioInterstitialAdListener() {
            public void onInterstitialAdPlayStart(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayStart(model);
                }
            }

            public void onInterstitialAdPlayEnd(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayEnd(model);
                }
            }

            // As with reward ads, only the failure callback carries the error message and the
            // disconnected flag.
            public void onInterstitialAdPlayFailed(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), info.getErrorMsg(), info.isDisconnected());
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdPlayFailed(model);
                }
            }

            // The show callback is separate from play start, so the game receives both events when
            // the manager reports both.
            public void onInterstitialAdShow(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdShow(model);
                }
            }

            public void onInterstitialAdClicked(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdClicked(model);
                }
            }

            public void onInterstitialAdClose(SoldaVioAdInfoModel info) {
                if (SoldaVioSdkCallBackManager.interstitialAdListener != null) {
                    SoldaVioSdkAdPlayCallBackModel model = new SoldaVioSdkAdPlayCallBackModel(SoldaVioSdkAdPlayCallBackModel.SoldaVioAdType.INTERSTITIAL_AD, info.getPlacementID(), null);
                    SoldaVioSdkCallBackManager.interstitialAdListener.onInterstitialAdClose(model);
                }
            }
        });
    }

    /**
     * No age-rating float dialog is managed by this channel, so there is nothing to close.
     */
    @Override
    public void closeRightAgeFloatDialog(Activity activity) {

    }

    //存档上传，没有此功能
    @Override
    public void archivesUpLoadFile(Activity activity, String path, String fileName) {

    }

    //存档获取，没有此功能
    @Override
    public void archivesGetFile(Activity activity, boolean inCloud, String path) {

    }

    /**
     * 融合登录
     */
    private void fusionLogin(final Activity activity, final String token,
                             final String userId, final String userName) {
        // Exchanges the Xiaomi session for an SoldaVio login; it runs on the main thread through the
        // delayed post in login and again on each retry.
        SoldaVioLogUtil.d("融合登录");

        // The progress dialog is shown before the request, and both callbacks cancel it if it is
        // still showing, so it never outlives the request.
        final SoldaVioCustomProgressDialog progressDialog = new SoldaVioCustomProgressDialog(activity);
        progressDialog.setText("登录中...").show();
        SoldaVioNetRequestManager.fusionLoginInterfaceRequest(
                activity,
                token,
                userId,
                userName,
                new SoldaVioInterfaceListener<SoldaVioFusionLoginResponseModel>() {
                    @Override
                    public void onSuccess(SoldaVioFusionLoginResponseModel model) {
                        // Closing the dialog first means any tip or callback that follows is not
                        // hidden behind it.
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        //登录成功
                        SoldaVioSdkConfig.JOY_DEF_HAS_LOGIN = true;

                        //第一步 融合登录成功
                        String rid = model.getData().getRid();
                        String nickName = model.getData().getUsername();

                        //第二步 激活上报
                        String okAdId = SoldaVioMetadataUtil.getOkAdId(activity);
                        // The register report pairs the metadata ad id with the rid, following the
                        // device activation report sent during init.
                        SoldaVioActivationManager.userRegisterReport(activity, okAdId, rid);

                        //第三步 保存当前登录用户
                        SoldaVioUserModel userModel = new SoldaVioUserModel();
                        userModel.setUserId(rid);
                        userModel.setUserName(nickName);
                        // The user is saved before the login listener is called, so the current
                        // user is already stored when the game's callback runs.
                        SoldaVioCurrentUserManager.saveUser(activity, userModel);

                        //第四步 触发渠道登录监听
                        SoldaVioSdkLoginCallBackModel loginCallBackModel = new SoldaVioSdkLoginCallBackModel(rid,
                                nickName, model.getData().getVsign(), model.getData().getTime());
                        // With no login listener, login still completes: the flag is set and the
                        // user saved, but the game is not told.
                        if (SoldaVioSdkCallBackManager.loginListener != null) {
                            SoldaVioSdkCallBackManager.loginListener.onSuccess(loginCallBackModel);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed fusion login shows the server message with a retry suffix;
                        // confirming repeats the call with the same token and ids, not a new
                        // Xiaomi login.
                        SoldaVioLogUtil.d("融合登录失败");
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        SoldaVioCustomTipsDialog dialog = new SoldaVioCustomTipsDialog(activity);
                        dialog.setMessage(msg + "，点击确认重试").show();
                        dialog.setOnClickListener(new SoldaVioCustomTipsDialog.OnClickListener() {
                            @Override
                            public void onSureButtonClick(View view) {
                                //重新融合登录
                                fusionLogin(activity, token, userId, userName);
                            }

                            @Override
                            public void onCancelButtonClick(View view) {
                                //do nothing
                            }
                        });
                    }
                }
        );
    }

    /**
     * 获取隐私协议内容
     */
    private String getJoyPrivacyPolicy(final Activity activity) {
        // Opens the joy_privacy_policy.txt asset; an IOException is printed rather than rethrown,
        // and the stream variable is then passed to getString as it stands.
        InputStream fins = null;
        try {
            fins = activity.getAssets().open("joy_privacy_policy.txt");
        }catch (IOException e) {
            e.printStackTrace();
        }

        return getString(fins);
    }

    /**
     * Decodes the stream as UTF-8 and rebuilds the text line by line; read errors are printed and
     * whatever text was read up to that point is returned.
     */
    private String getString(final InputStream inputStream) {
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(in);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips each line terminator and the loop appends "\n", so input
                // "a\r\nb" comes back as "a\nb\n", and any non-empty text always ends with a
                // newline.
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty asset yields the empty string, because no line is ever appended.
        return sb.toString();
    }
}
