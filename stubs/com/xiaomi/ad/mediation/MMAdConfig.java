/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * 广告请求配置
 */
public class MMAdConfig {

    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }
}
