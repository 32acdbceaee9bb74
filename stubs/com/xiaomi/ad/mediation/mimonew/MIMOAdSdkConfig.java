/*
 * 替身（stand-in）：代替小米 Mimo 广告 SDK（广告服务，此处不可得）中的同名类型，只含渠道插件所调用的成员。
 */
package com.xiaomi.ad.mediation.mimonew;

/**
 * 广告 SDK 配置
 */
public class MIMOAdSdkConfig {

    private final boolean debug;
    private final boolean staging;

    /**
     * Unlike the Mimo SDK, this stub only stores debug and staging; nothing here reads them.
     */
    private MIMOAdSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.staging = builder.staging;
    }

    public static class Builder {
        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(this);
        }
    }
}
