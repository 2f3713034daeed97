// Stand-in for the ad service SDK (no ad is served here): init keeps the config, start reports
// success once init ran, and no ad is ever served, so callers go on as after a failed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static TTAdManager adManager;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        adManager = new TTAdManager();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null) {
            config.data = adConfig.data;
        }
    }

    public static void start(Callback callback) {
        if (adManager == null) {
            callback.fail(4000, "sdk not initialized");
        } else {
            callback.success();
        }
    }

    /**
     * Null until init ran.
     */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
