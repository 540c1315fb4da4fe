/*
 * Runs a splash ad for an Activity, either through the CSJ SDK shown inside a FrameLayout or
 * through a Huawei SplashView, and tells an AdvLoadListener when the host should move on (jumpAty)
 * or an ad was clicked (clickAd). initSplashAdv must be called first: it checks network, ad switch
 * and agreement, picks a network from a stored status and the channel, then starts a load. Every
 * failure goes through loadAgain, which keeps one failure count across both networks and switches
 * network before giving up. A Handler timer moves on if no ad has been shown in time.
 * isLoadSuccess is shared state, set by the show callbacks and read by the timer and the Huawei
 * dismiss callback, and the host forwards onResume, onPause and onDestroy(true) from its
 * lifecycle.
 */
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.DensitySanUtils;
import com.mivetec.jar.uitls.EquipmentUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.NetUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.R;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;
import com.mivetec.lib_jar.adv.manager.grop.UIUtils;

// 开屏广告
public class SplashAdvServer {

    /**
     * Values of gropType: which network the current attempt started with, which decides the
     * fallback order in loadAgain.
     */
    public static final int SPLASH_TYPE_GROP = 0;
    public static final int SPLASH_TYPE_HW = 1;

    private final Activity mContext;
    private final FrameLayout container;
    /**
     * Stays null when the three-argument constructor is used, so the Huawei path and the
     * pause/resume hooks then do nothing with it.
     */
    private SplashView mSplashView;
    /**
     * When true, the requested CSJ image height leaves a strip at the bottom of the screen.
     */
    private boolean mIsHalfSize;

    /**
     * Passed to the CSJ SDK as its own load timeout, shorter than the overall timer below.
     */
    private static final int CSJ_LOAD_TIMEOUT = 3500;// 穿山甲加载超时时间
    /**
     * Overall wait in milliseconds before the timer calls jumpAty(0) if nothing was shown.
     */
    private static final int AD_TIMEOUT = 8000;// 请求超时时间
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Set true only by onSplashAdShow or onAdShowed, once an ad is actually on screen.
     */
    private boolean isLoadSuccess ;// 是否已加载成功了
    public AdvLoadListener mAdvListener;
    private String splashId;
    /**
     * Stored switch read in initSplashAdv: "1" means Huawei only on the huawei channel, "2" means
     * Huawei only, anything else means CSJ.
     */
    private String showHwStatus ;
    private int gropType ;
    /**
     * Failures counted across both networks for this instance; loadAgain ends the whole flow once
     * it reaches 4.
     */
    private int recordFailNum = 0;
    /**
     * Lets onAdDismissed tell a dismiss that follows a load failure, which onAdFailedToLoad
     * already retried, from one that does not.
     */
    private boolean isHwHadLoadFail ;
    /**
     * Set by onPause so that the next onResume moves the host on.
     */
    private boolean isCanJump;

    // 请求广告的回调
    public interface AdvLoadListener {
        void jumpAty(int type);
        void clickAd();
    }

    public SplashAdvServer(Activity mContext, FrameLayout container,SplashView splashView,boolean isHalfSize) {
        this.gropType = SPLASH_TYPE_GROP;
        this.recordFailNum = 0;
        this.isHwHadLoadFail = false;
        this.mContext = mContext;
        this.container = container;
        this.mSplashView = splashView;
        this.mIsHalfSize = isHalfSize;

        // Both ad views start hidden and empty; the container is shown only once a CSJ ad has
        // rendered.
        container.setVisibility(View.GONE);
        splashView.setVisibility(View.GONE);
        clearContainer();
    }

    public SplashAdvServer(Activity mContext, FrameLayout container,boolean isHalfSize) {
        this.gropType = SPLASH_TYPE_GROP;
        this.recordFailNum = 0;
        this.isHwHadLoadFail = false;
        this.mContext = mContext;
        this.container = container;
        this.mIsHalfSize = isHalfSize;

        container.setVisibility(View.GONE);
        clearContainer();
    }

    /**
     * Bound to the looper of the thread that builds this object, so the timeout runs there; both
     * load paths remove and re-post it, so at most one timeout is pending.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A load that succeeded leaves the host on the ad, and the ad's own close or dismiss
            // callback moves it on instead.
            if (!isLoadSuccess) {
                if (mAdvListener != null) {
                    mAdvListener.jumpAty(0);
                }
            }
            return false;
        }
    });

    // 根据配置和渠道选择穿山甲或华为开屏广告
    public void initSplashAdv(AdvLoadListener listener) {
        this.mAdvListener = listener;
        // Any failed precondition skips ads entirely and moves the host on at once.
        if (!NetUtils.isConnected() || !MemberSanUtil.isOpenAdv(1)
                || null == container || null == mContext || mContext.isFinishing()
                || !SanSPUtils.isAgreeAppXieyi()) {

            LogSanUtils.LogDAdv("开屏广告---已关闭，不展示");
            if (mAdvListener != null) {
                mAdvListener.jumpAty(0);
            }
            return ;
        }

        showHwStatus = SanSPUtils.getAdHwStatus();
        // TextUtils.equals accepts null, so a missing status falls to the CSJ branch.
        if (TextUtils.equals("1", showHwStatus)) {
            if (TextUtils.equals("huawei", EquipmentUtil.getChannel())) {
                // 使用华为广告
                gropType = SPLASH_TYPE_HW;
            } else {
                // 使用穿山甲广告
                gropType = SPLASH_TYPE_GROP;
            }
        } else if (TextUtils.equals("2", showHwStatus)) {
            // 使用华为广告
            gropType = SPLASH_TYPE_HW;
        } else {
            // 使用穿山甲广告
            gropType = SPLASH_TYPE_GROP;
        }

        if (gropType == SPLASH_TYPE_GROP) {
            // 使用 穿山甲广告
            initTTNativeAd();
        }  else {
            // 使用 华为广告
            initHwAd();
        }
    }

    private TTAdNative mTTAdNative;
    private void initTTNativeAd () {
        // Releases the previous CSJ ad and empties the container before a retry, but keeps the
        // Huawei view and any pending timer.
        onDestroy(false);
        isLoadSuccess = false;

        // 初始化广告
        GMAdManagerHolder.startInit((flag, msg) -> {
            if (flag) {
                LogSanUtils.LogDAdv("穿山甲--开屏广告--onAdSuccess--初始化成功");
                // onDestroy(false) has just cleared this field, so this branch runs only if it was
                // set again before the callback ran; otherwise a new instance is created.
                if (null != mTTAdNative) {
                    loadSplashAd();
                } else {
                    mTTAdNative = GMAdManagerHolder.get().createAdNative(mContext);
                    if (null != mTTAdNative) {
                        loadSplashAd();
                    } else {
                        // No native loader means no CSJ ad is possible, so the host moves on
                        // without trying Huawei.
                        if (mAdvListener != null) {
                            mAdvListener.jumpAty(0);
                        }
                    }
                }
            } else {
                LogSanUtils.LogDAdv("穿山甲--开屏广告--onAdFail--初始化失败");
                if (mAdvListener != null) {
                    mAdvListener.jumpAty(0);
                }
            }
        });
    }

    private void loadSplashAd() {
        splashId = StringUtils.getString(CPResourceUtil.getStringId("chuan_splash_ad_id"));
        UIUtils.getScreenWidthDp(mContext);
        int screenPxWidth = UIUtils.getScreenWidthInPx(mContext);
        int screenHeight = UIUtils.getScreenHeight(mContext);
        UIUtils.px2dip(mContext, screenHeight);
        // Example: a 2400 px screen height with dip2px(80) returning 240 requests a 2160 px high
        // image.
        if (mIsHalfSize) {
            screenHeight -= DensitySanUtils.dip2px(80);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setImageAcceptedSize(screenPxWidth
                        , screenHeight)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.5f)
                        .setUseSurfaceView(true)
                        .setBidNotify(true)
                        .setSplashPreLoad(true)
                        .build())
                .supportRenderControl().build();
        // Failures and an empty render result all go to loadAgain, so the retry and fallback rules
        // live in one place.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //返回开屏广告
                clearContainer();
                // Kept in csjSplashAd so releaseChuan can destroy its mediation manager later.
                if (null != ad) {
                    csjSplashAd = ad;
                    if (null != container) {
                        container.setVisibility(View.VISIBLE);

                        //设置开屏监听
                        ad.setSplashAdListener(new SplashAdListener());
                        //下载类广告设置下载监听
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new SplashDownloadListener());
                        }

                        View view = ad.getSplashView();
                        // A view that still has a parent cannot be added to another, so it is
                        // detached before addView.
                        UIUtils.removeFromParent(view);
                        container.addView(view);
                    } else {
                        if (mAdvListener != null) {
                            mAdvListener.jumpAty(0);
                        }
                    }
                } else {
                    LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashRenderSuccess--返回为空");
                    loadAgain();
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashLoadSuccess--加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashLoadFail--加载失败---" + (error != null? error.toString() : ""));
                loadAgain();
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashRenderFail--加载失败----" +(error != null? error.toString() : ""));

                loadAgain();
            }
        }, CSJ_LOAD_TIMEOUT);

        // 定时开屏广告回调： （无广告、超时）
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Started after the load request, so it covers the whole CSJ attempt, including the render
        // step.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }
    private void initHwAd () {
        // Huawei needs a status other than "0" and the huawei channel; otherwise this attempt
        // counts as one more failure. Example: status "1" on another channel reached as a CSJ
        // fallback goes straight to loadAgain.
        if (!TextUtils.equals("0", showHwStatus) && TextUtils.equals("huawei", EquipmentUtil.getChannel())) {

            isLoadSuccess = false;
            isHwHadLoadFail = false;
            // clearContainer inside onDestroy hides mSplashView, which is shown again below before
            // loading.
            onDestroy(false);

            if (null != mSplashView) {
                // 开启用户信息授权
                HiAd.getInstance(mContext).enableUserInfo(true);
                splashId = StringUtils.getString(CPResourceUtil.getStringId("hw_splash_ad_id"));
                AdParam adParam = new AdParam.Builder().build();
                SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        LogSanUtils.LogDAdv("华为--开屏广告--onAdLoaded--加载成功");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isHwHadLoadFail = true;
                        LogSanUtils.LogDAdv("华为--开屏广告---onAdFailedToLoad--加载失败");
                        loadAgain();
                    }

                    @Override
                    public void onAdDismissed() {
                        LogSanUtils.LogDAdv("华为--开屏广告---onAdDismissed--关闭");
                        // A dismiss after a shown ad ends the flow; a dismiss without one retries,
                        // unless onAdFailedToLoad already did.
                        if (isLoadSuccess) {
                            if (mAdvListener != null) {
                                mAdvListener.jumpAty(0);
                            }
                        } else {
                            if (!isHwHadLoadFail) {
                                loadAgain();
                            }
                        }
                    }
                };

                mSplashView.setSloganResId(R.mipmap.splash_bg);
                mSplashView.setVisibility(View.VISIBLE);
                mSplashView.setAudioFocusType(1);
                mSplashView.setAdDisplayListener(adDisplayListener);
                // Always portrait, from getScreenOrientation.
                int orientation = getScreenOrientation();
                mSplashView.load(splashId, orientation, adParam, loadListener);

                // 定时开屏广告回调： （无广告、超时）
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
            } else {
                // Without a SplashView the Huawei path cannot load, so the host moves on directly
                // rather than falling back.
                if (mAdvListener != null) {
                    mAdvListener.jumpAty(0);
                }
            }

        } else {
            loadAgain();
        }
    }

    private void loadAgain() {
        // Example starting with CSJ: failure 1 retries CSJ, failure 2 tries Huawei, failure 3
        // recurses to 4, and 4 calls jumpAty(0). Starting with Huawei: failure 1 retries Huawei,
        // failure 2 tries CSJ (unless the status is "2"), and failure 3 ends the flow the same
        // way.
        recordFailNum ++;
        if (recordFailNum < 4) {
            if (gropType == SPLASH_TYPE_GROP) {
                if (recordFailNum < 2) {
                    initTTNativeAd();
                } else if (recordFailNum < 3) {
                    initHwAd();
                } else {
                    loadAgain();
                }
            } else if (gropType == SPLASH_TYPE_HW) {
                if (recordFailNum < 2) {
                    initHwAd();
                } else {
                    if (TextUtils.equals("2", showHwStatus)) {
                        // Status "2" allows no CSJ fallback, so the count is pushed past the limit
                        // and the recursive call ends the flow.
                        recordFailNum = 6;
                        loadAgain();
                    } else {
                        if (recordFailNum < 3) {
                            initTTNativeAd();
                        } else {
                            loadAgain();
                        }
                    }
                }
            } else {
                loadAgain();
            }
        } else {
            if (mAdvListener != null) {
                mAdvListener.jumpAty(0);
            }
        }
    }

    /**
     * Used before each load, on render and on destroy, so stale ad views never stay visible.
     */
    private void clearContainer() {
        if (null != container) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (null != mSplashView) {
            mSplashView.setVisibility(View.GONE);
        }
    }

    // 穿山甲 开屏下载回调监听
    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Each rendered ad gets a new listener, so "downloading" is logged once per ad rather than
         * on every progress update.
         */
        private boolean hasShow = false;
        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long total, long current, String fileName, String appName) {
            if (!hasShow) {
                LogSanUtils.LogDAdv("穿山甲--开屏广告---下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long total, long current, String fileName, String appName) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告---下载暂停...");
        }

        @Override
        public void onDownloadFailed(long total, long current, String fileName, String appName) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告---下载失败...");
        }

        @Override
        public void onDownloadFinished(long total, String fileName, String appName) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告---下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告---安装完成...");
        }
    }

    // 穿山甲 开屏广告回调监听
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashAdShow--开屏展示");
            isLoadSuccess = true;
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashAdClick--开屏点击");

            if (mAdvListener != null) {
                mAdvListener.clickAd();
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            LogSanUtils.LogDAdv("穿山甲--开屏广告--onSplashAdClose--开屏点击跳过");
            if (mAdvListener != null) {
                mAdvListener.jumpAty(0);
            }

        }
    }

    // 华为 开屏 广告展示与点击监听
    private final SplashAdDisplayListener adDisplayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            LogSanUtils.LogDAdv("华为--开屏广告---onAdShowed--广告展示");
            isLoadSuccess = true;
        }

        @Override
        public void onAdClick() {
            LogSanUtils.LogDAdv("华为--开屏广告---onAdShowed--广告点击");
            if (mAdvListener != null) {
                mAdvListener.clickAd();
            }
        }
    };

    public void onResume() {
        if (null != mSplashView) {
            mSplashView.resumeView();

            // Moves on only when a pause was recorded before, for example after leaving the app
            // through an ad click, so the host does not stay on the splash page.
            if (mAdvListener != null && isCanJump) {
                mAdvListener.jumpAty(0);
            }
        }
    }

    public void onPause() {
        if (null != mSplashView) {
            isCanJump = true;
            mSplashView.pauseView();
        }
    }

    private CSJSplashAd csjSplashAd;
    /**
     * The last rendered ad is kept after its manager is destroyed, so a later onDestroy reaches
     * the same ad again.
     */
    private void releaseChuan () {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }

        if (null != csjSplashAd && csjSplashAd.getMediationManager() != null) {
            csjSplashAd.getMediationManager().destroy();
        }
    }

    private void releaseHw () {
        if (null != mSplashView) {
            // Called only from onDestroy(true), since a destroyed SplashView cannot be reused for
            // a retry.
            mSplashView.destroyView();
        }
    }

    /**
     * true also destroys the Huawei SplashView, which cannot be loaded again afterwards, and drops
     * a pending timeout, so a destroyed page is not moved on.
     */
    public void onDestroy(boolean isNeedRealseHw) {
        // Both values clear the container and release CSJ; only true touches Huawei and the timer.
        clearContainer();
        releaseChuan();
        if (isNeedRealseHw) {
            releaseHw();
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        }
    }

    /**
     * Fixed to portrait; the Huawei load is the only caller.
     */
    private int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
