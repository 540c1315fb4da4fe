/*
 * Initialises the ad SDK once per process and reports the result to a callback. sInit records a
 * successful start, so later calls answer true at once without initialising again. get returns the
 * SDK's ad manager, which is used after a successful init to create ad loaders.
 */
package com.mivetec.lib_jar.adv.manager.grop;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.lib_jar.R;

/**
 * 穿山甲(GroMore)初始化
 */
public class GMAdManagerHolder {

    public interface InitCallback {
        void onInit(boolean isInitOk, String msg);
    }

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Initialises the SDK once; later calls answer at once. callback may be null.
     */
    public static void doInit(InitCallback callback, boolean isDebug) {
        // sInit is set only in success, so after a failed start the next call runs init and start
        // again.
        if (sInit) {
            if (callback != null) {
                callback.onInit(true, "");
            }
            return;
        }
        TTAdSdk.init(Utils.getApp(), new TTAdConfig.Builder()
                .appId(StringUtils.getString(R.string.chuan_app_id))
                .appName(AppUtils.getAppName())
                .debug(isDebug)
                .build());
        // The callback gets true from success, or false with the SDK's message from fail.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                sInit = true;
                LogSanUtils.LogDAdv("穿山甲--初始化成功");
                if (callback != null) {
                    callback.onInit(true, "");
                }
            }

            @Override
            public void fail(int code, String msg) {
                LogSanUtils.LogDAdv("穿山甲--初始化失败---" + code + "---" + msg);
                if (callback != null) {
                    callback.onInit(false, msg);
                }
            }
        });
    }

    public static void startInit(InitCallback callback) {
        // Both ad servers call this, with debug always off.
        doInit(callback, false);
    }
}
