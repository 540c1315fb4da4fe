/*
 * Loads and shows one full-screen interstitial for an Activity through the ad SDK. loadChaAd
 * initialises the SDK through GMAdManagerHolder and requests an ad, which the load callback stores
 * in mChaAd. showCha uses that ad once and sets the static mIsShowCha until the ad closes. A show
 * request that comes before any ad is stored is kept in mShowWhenLoaded and carried out when the
 * SDK reports the ad cached. Both entry points first check isClosed, so nothing loads or shows
 * without a live activity, network, accepted agreement and the slot turned on.
 */
package com.mivetec.lib_jar.adv;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.NetUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.AdvUtils;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;

/**
 * 穿山甲插屏广告
 */
public class ChaAdvServer {

    /**
     * 是否正在展示插屏广告 (shared by every screen, so only one interstitial shows at a time)
     */
    public static boolean mIsShowCha = false;

    private final Activity mAty;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mChaAd;
    /** showCha came before the ad was loaded: show it as soon as it is. */
    private boolean mShowWhenLoaded;

    public ChaAdvServer(Activity activity) {
        mAty = activity;
    }

    /**
     * True when ads must not run: activity null or finishing, no network, agreement not accepted,
     * or ADV_CHA turned off. showCha checks it again because any of these can change between load
     * and show.
     */
    private boolean isClosed() {
        return mAty == null || mAty.isFinishing() || !NetUtils.isConnected()
                || !SanSPUtils.isAgreeAppXieyi() || !MemberSanUtil.isOpenAdv(AdvUtils.ADV_CHA);
    }

    public void loadChaAd() {
        if (isClosed()) {
            LogSanUtils.LogDAdv("插屏广告--loadChaAd--已关闭");
            return;
        }
        GMAdManagerHolder.startInit((isInitOk, msg) -> {
            if (!isInitOk) {
                LogSanUtils.LogDAdv("穿山甲--插屏广告--初始化失败");
                return;
            }
            // The native loader is made once per instance and reused by later loads; onDestory
            // clears it, so the next load makes a new one.
            if (mTTAdNative == null) {
                mTTAdNative = GMAdManagerHolder.get().createAdNative(mAty);
            }
            // The slot id comes from a string resource looked up by name, and the ad is requested
            // muted at volume 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(StringUtils.getString(CPResourceUtil.getStringId("chuan_cha_ad_id")))
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0)
                            .setBidNotify(true)
                            .build())
                    .build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogSanUtils.LogDAdv("穿山甲--插屏广告--onError--请求失败---" + code + "---" + message);
                    // A failed load cancels a pending show, so a later successful load does not
                    // pop up unasked.
                    mShowWhenLoaded = false;
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    LogSanUtils.LogDAdv("穿山甲--插屏广告--onFullScreenVideoAdLoad--加载成功");
                    mChaAd = ad;
                }

                @Override
                public void onFullScreenVideoCached() {
                    // The ad shows on caching, not on load, so a pending show waits until the
                    // video is ready; with no pending request the ad stays in mChaAd for the next
                    // showCha.
                    if (mShowWhenLoaded) {
                        showCha();
                    }
                }
            });
        });
    }

    public void showCha() {
        // While an interstitial is on screen the request is dropped, not deferred; the flag is
        // static, so an ad shown by any instance blocks it.
        if (isClosed() || mIsShowCha) {
            return;
        }
        if (mChaAd == null) {
            mShowWhenLoaded = true;
            return;
        }
        mShowWhenLoaded = false;
        TTFullScreenVideoAd ad = mChaAd;
        // An interstitial is shown once; the next show needs a new load.
        mChaAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogSanUtils.LogDAdv("穿山甲--插屏广告--onAdShow--展示");
            }

            @Override
            public void onAdVideoBarClick() {
                LogSanUtils.LogDAdv("穿山甲--插屏广告--onAdVideoBarClick--点击");
            }

            @Override
            public void onAdClose() {
                LogSanUtils.LogDAdv("穿山甲--插屏广告--onAdClose--关闭");
                mIsShowCha = false;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // Set before showing so a second showCha during the show is refused; only onAdClose clears
        // it.
        mIsShowCha = true;
        ad.showFullScreenVideoAd(mAty);
    }

    public void onDestory() {
        mShowWhenLoaded = false;
        mTTAdNative = null;
        if (mChaAd != null && mChaAd.getMediationManager() != null) {
            mChaAd.getMediationManager().destroy();
        }
        mChaAd = null;
    }
}
