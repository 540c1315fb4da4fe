// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig sConfig;
    private static boolean sStarted;
    private static final TTAdManager MANAGER = new TTAdManager();

    /** Keeps the configuration; the SDK counts as initialised once start() ran. */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static void start(Callback callback) {
        sStarted = sConfig != null;
        if (callback != null) {
            if (sStarted) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk.init was not called");
            }
        }
    }

    public static boolean isSdkReady() {
        return sStarted;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Keeps the new configuration (e.g. the personal_ads_type data). */
    public static void updateAdConfig(TTAdConfig config) {
        sConfig = config;
    }

    /** The configuration last given to init or updateAdConfig. */
    public static TTAdConfig getAdConfig() {
        return sConfig;
    }
}
