/*
 * 替身（stand-in）：代替核心 SDK 的 SoldaVioAppUtil：结束游戏页面与进程。
 */
package com.soldavio.okjoysdk.utils.mine;

import android.app.Activity;
import android.os.Process;

/**
 * 应用工具
 */
public class SoldaVioAppUtil {

    /**
     * 退出游戏进程
     */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
