/*
 * Picks a banner slot size from a width and a maximum height, then fetches a banner from one of
 * two ad SDKs, TTAdSdk express ads or an HMS BannerView, into a FrameLayout the caller supplies.
 * Calls are expected in this order: a constructor fixes the size and network, loadBannerAd
 * prepares the SDK object (mTTadNative or mBannerView), and showBanner stores the container, sets
 * mIsLoadedAndShow and triggers the real request. Until that flag is set, the TT path requests
 * nothing and the HMS path never calls loadAd. Each failure path calls loadAgain, which retries,
 * may switch network, and after too many failures sets hadloadAd and hides the container.
 */
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.EquipmentUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.NetUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;
import com.mivetec.lib_jar.adv.manager.grop.UIUtils;

import java.util.List;

/**
 * 穿山甲banner
 * 华为banner
 */
public class BannerAdvServer {
    /**
     * Chosen when even the shortest ratio, 90/600 of the width, is taller than the allowed height;
     * loadBannerAd then refuses to load anything.
     */
    public static final int BANNER_SIZE_NONE = 0;
    /**
     * 宽600
     * 高300
     */
    public static final int BANNER_SIZE_600_300 = 1;
    /**
     * 宽600
     * 高400
     */
    public static final int BANNER_SIZE_600_400 = 2;
    /**
     * 宽600
     * 高500
     */
    public static final int BANNER_SIZE_600_500 = 3;
    /**
     * 宽600
     * 高260
     */
    public static final int BANNER_SIZE_600_260 = 4;
    /**
     * 宽600
     * 高90
     */
    public static final int BANNER_SIZE_600_90 = 5;
    /**
     * 宽600
     * 高150
     */
    public static final int BANNER_SIZE_600_150 = 6;
    /**
     * 宽640
     * 高100
     */
    public static final int BANNER_SIZE_640_100 = 7;
    /**
     * 宽690
     * 高388
     */
    public static final int BANNER_SIZE_690_388 = 8;

    // 穿山甲
    public static final int BANNER_TYPE_GROP = 0;
    // 华为
    public static final int BANNER_TYPE_HW = 1;

    private final Activity mAty;
    /**
     * Fixed once by a constructor; init derives bannerHeight from it.
     */
    private final int bannerType;
    /**
     * Same pixel units as bannerWidth; truncated to int when passed as the accepted image size of
     * the TT slot.
     */
    private float bannerHeight;
    private final float bannerWidth;
    /**
     * Counts loadAgain calls since the last fresh loadBannerAd and decides which network the next
     * retry uses.
     */
    private int recordFailNum = 0;
    /**
     * Set true only when the retry budget runs out and set false only in init, so later
     * loadBannerAd() calls just hide the banner unless openLoadAgain is true.
     */
    private boolean hadloadAd;
    /**
     * Show gate: set by showBanner and cleared by each fresh loadBannerAd. While false,
     * loadBannerChuanAd does nothing and initBannerHwAd builds the view without calling loadAd.
     */
    private boolean mIsLoadedAndShow;
    /**
     * Set only by showBanner; while null, rendered ads are never attached.
     */
    private FrameLayout containerBanner;

    /**
     * gropType = BANNER_TYPE_GROP
     * */
    private int gropType = BANNER_TYPE_GROP;
    /**
     * Only ever set true, so the active-download log is written once per BannerAdvServer.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * banner帮助类
     * @param activity 做广告的activity
     * @param bannerScreenW banner展示的屏幕宽度
     *                      bannerHeight 由bannerScreenW和bannerMaxHeight动态计算得到 防止banner和父布局
     *                      挤压造成高度自适应为0，不显示
     */
    public BannerAdvServer(Activity activity, float bannerScreenW, float bannerMaxHeight){
        mAty = activity;
        bannerWidth = bannerScreenW;
        // A non-positive maximum height skips the fit test and uses the 640x100 ratio.
        if (bannerMaxHeight <= 0){
            bannerType = BANNER_SIZE_640_100;
        }else {
            // Ratios are tried from tallest to shortest, and the first whose scaled height fits
            // within bannerMaxHeight wins. Example: width 1080 and max 600 give 900, 720 and about
            // 607.3, all too tall, then 540, so BANNER_SIZE_600_300 is picked and init sets the
            // height to 540.
            float bannerHeight500 = (bannerWidth * 500)/600;
            if (bannerMaxHeight >= bannerHeight500){
                bannerType = BANNER_SIZE_600_500;
            }else {
                float bannerHeight400 = (bannerWidth * 400)/600;
                if (bannerMaxHeight >= bannerHeight400){
                    bannerType = BANNER_SIZE_600_400;
                }else {
                    float bannerHeight388 = (bannerWidth * 388)/690;
                    if (bannerMaxHeight >= bannerHeight388){
                        bannerType = BANNER_SIZE_690_388;
                    }else {
                        float bannerHeight300 = (bannerWidth * 300)/600;
                        if (bannerMaxHeight >= bannerHeight300){
                            bannerType = BANNER_SIZE_600_300;
                        }else {
                            float bannerHeight260 = (bannerWidth * 260)/600;
                            if (bannerMaxHeight >= bannerHeight260){
                                bannerType = BANNER_SIZE_600_260;
                            }else {
                                float bannerHeight150 = (bannerWidth * 150)/600;
                                if (bannerMaxHeight >= bannerHeight150){
                                    bannerType = BANNER_SIZE_600_150;
                                }else {
                                    float bannerHeight100 = (bannerWidth * 100)/640;
                                    if (bannerMaxHeight >= bannerHeight100){
                                        bannerType = BANNER_SIZE_640_100;
                                    }else {
                                        float bannerHeight90 = (bannerWidth * 90)/600;
                                        if (bannerMaxHeight >= bannerHeight90){
                                            bannerType = BANNER_SIZE_600_90;
                                        }else {
                                            bannerType = BANNER_SIZE_NONE;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Must run after bannerType and bannerWidth are assigned, since bannerHeight is derived
        // from both.
        init();
    }

    /**
     * Uses the full screen width in pixels with the fixed 640x100 ratio; a 1080-pixel width gives
     * a height of 168.75.
     */
    public BannerAdvServer(Activity activity){
        mAty = activity;
        bannerType = BANNER_SIZE_640_100;
        bannerWidth = UIUtils.getScreenWidthInPx(mAty);
        init();
    }

    /**
     * Read once in setGropType, which runs only from init; initBannerHwAd and loadAgain use this
     * cached copy.
     */
    private String showHwStatus;
    /**
     * Status "2" forces HMS, status "1" allows HMS only on the huawei channel and otherwise keeps
     * gt, and any other status maps a requested HMS to TT. With gt = BANNER_TYPE_GROP from init,
     * only status "2" or status "1" on huawei selects HMS.
     */
    private void setGropType(int gt){
        showHwStatus = SanSPUtils.getAdHwStatus();
        if (TextUtils.equals("1", showHwStatus)){
            if (TextUtils.equals("huawei", EquipmentUtil.getChannel())){
                gropType = BANNER_TYPE_HW;
            }else {
                gropType = gt;
            }
        }else if (TextUtils.equals("2", showHwStatus)){
            gropType = BANNER_TYPE_HW;
        }else {
            if (gt == BANNER_TYPE_HW){
                gropType = BANNER_TYPE_GROP;
            }else {
                gropType = gt;
            }
        }
    }

    private void init(){
        if (bannerType == BANNER_SIZE_600_500){
            bannerHeight = (bannerWidth * 500)/600;
        }else if (bannerType == BANNER_SIZE_600_400){
            bannerHeight = (bannerWidth * 400)/600;
        }else if (bannerType == BANNER_SIZE_690_388){
            bannerHeight = (bannerWidth * 388)/690;
        }else if (bannerType == BANNER_SIZE_600_300){
            bannerHeight = (bannerWidth * 300)/600;
        }else if (bannerType == BANNER_SIZE_600_260){
            bannerHeight = (bannerWidth * 260)/600;
        }else if (bannerType == BANNER_SIZE_600_150){
            bannerHeight = (bannerWidth * 150)/600;
        }else if (bannerType == BANNER_SIZE_600_90){
            bannerHeight = (bannerWidth * 90)/600;
        }else {
            // This else covers both BANNER_SIZE_640_100 and BANNER_SIZE_NONE, so even the unusable
            // size gets a 100/640 height.
            bannerHeight = (bannerWidth * 100)/640;
        }
        // Starting false lets the first loadBannerAd actually prepare an ad instead of hiding the
        // container.
        hadloadAd = false;
        setGropType(BANNER_TYPE_GROP);
    }

    public void loadBannerAd(){
        // Once the retry budget has been used up, this form only hides the banner.
        loadBannerAd(false);
    }

    /**
     *
     * @param openLoadAgain 是否打开第二次加载显示
     */
    public void loadBannerAd(boolean openLoadAgain){
        // Any closed condition returns before the counters or container are touched, so whatever
        // is already shown stays as is.
        if (bannerType == BANNER_SIZE_NONE
                || mAty == null
                || mAty.isFinishing()
                || !NetUtils.isConnected()
                || !SanSPUtils.isAgreeAppXieyi()
                || !MemberSanUtil.isOpenAdv(3)){
            LogSanUtils.LogDAdv("banner广告--loadBannerAd--已关闭");
            return;
        }
        // After retries ran out, a plain call hides the banner instead of starting over;
        // openLoadAgain bypasses this check.
        if (hadloadAd && !openLoadAgain){
            gonBanner();
        }else {
            // A fresh load resets the retry count and closes the show gate, so the SDK object is
            // prepared but nothing is requested until showBanner runs.
            recordFailNum = 0;
            mIsLoadedAndShow = false;
            if (gropType == BANNER_TYPE_GROP){
                initBannerChuanAd();
            }else if (gropType == BANNER_TYPE_HW){
                initBannerHwAd();
            }else {
                gonBanner();
            }
        }
    }

    private void initBannerChuanAd(){
        // Releases earlier TT and HMS objects first and leaves the container empty and GONE until
        // a new ad renders.
        onDestroy();
        GMAdManagerHolder.startInit((isInitOk, msg) -> {
            if (isInitOk){
                LogSanUtils.LogDAdv("穿山甲--banner广告--onAdSuccess--初始化成功");
                if (mTTadNative != null){
                    // Returns without a request unless showBanner has already opened the show
                    // gate; otherwise mTTadNative waits for showBanner.
                    loadBannerChuanAd();
                }else {
                    mTTadNative = TTAdSdk.getAdManager().createAdNative(mAty);
                    if (mTTadNative != null){
                        loadBannerChuanAd();
                    }else {
                        // A null loader from the SDK counts as a failure and advances the retry
                        // count.
                        loadAgain();
                    }
                }
            }else {
                LogSanUtils.LogDAdv("穿山甲--banner广告--onAdFail--初始化失败");
                loadAgain();
            }
        });
    }

    private TTNativeExpressAd mTTad;
    private TTAdNative mTTadNative;

    /**
     * Requests one express banner of bannerWidth x bannerHeight truncated to int, e.g. 1080 x
     * 168.75 becomes 1080 x 168.
     */
    private void loadBannerChuanAd(){
        if (mIsLoadedAndShow){
            // banner广告位id
            mBannerId = StringUtils.getString(CPResourceUtil.getStringId("chuan_banner_ad_id_64_1"));
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mBannerId)
                    .setImageAcceptedSize((int)bannerWidth,(int)bannerHeight)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0)
                            .setUseSurfaceView(true)
                            .setBidNotify(true)
                            .setAllowShowCloseBtn(true)
                            .build())
                    .build();
            // Each failure in the callbacks below (request error, empty list, render failure, null
            // rendered view) goes through loadAgain and uses up retry budget.
            mTTadNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogSanUtils.LogDAdv("穿山甲--banner广告--onError--请求失败---"+code+"------"+message);
                    loadAgain();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.isEmpty()){
                        LogSanUtils.LogDAdv("穿山甲--banner广告--onNativeExpressAdLoad--暂无广告");
                        loadAgain();
                        return;
                    }
                    // Only the first returned ad is used.
                    mTTad = list.get(0);
                    // 轮播间隔 30s
                    mTTad.setSlideIntervalTime(30000);
                    mTTad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onAdClicked--广告点击---"+type);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onAdShow--广告展示---"+type);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onRenderFail--广告渲染失败---"+code+"---"+msg);
                            loadAgain();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onRenderSuccess--广告渲染成功---"+width+"---"+height);
                            // Empties old views and forces the container VISIBLE, since an earlier
                            // gonBanner may have left it GONE.
                            clearContainer();
                            if (containerBanner != null){
                                if (view == null){
                                    loadAgain();
                                }else {
                                    containerBanner.addView(view);
                                }
                            }else {
                                gonBanner();
                            }
                        }
                    });
                    mTTad.render();
                    mTTad.setDislikeCallback(mAty, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onShow--弹出样式");
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onSelected--选择");
                            // Choosing a dislike reason empties and hides the container but keeps
                            // mTTad and the loader, so a later showBanner can request again.
                            gonBanner();
                        }

                        @Override
                        public void onCancel() {
                            LogSanUtils.LogDAdv("穿山甲--banner广告--onCancel--取消");
                        }
                    });
                    // 下载类广告
                    if(mTTad.getInteractionType() == 4){
                        mTTad.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                LogSanUtils.LogDAdv("穿山甲--banner广告--onIdle--开始下载");
                            }

                            @Override
                            public void onDownloadActive(long total, long current, String fileName, String appName) {
                                if(!mHasShowDownloadActive){
                                    mHasShowDownloadActive = true;
                                    LogSanUtils.LogDAdv("穿山甲--banner广告--onDownloadActive--下载中，点击暂停");
                                }
                            }

                            @Override
                            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                                LogSanUtils.LogDAdv("穿山甲--banner广告--onDownloadPaused--下载暂停，点击继续");
                            }

                            @Override
                            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                                LogSanUtils.LogDAdv("穿山甲--banner广告--onDownloadFailed--下载失败，点击重新下载");
                            }

                            @Override
                            public void onDownloadFinished(long total, String fileName, String appName) {
                                LogSanUtils.LogDAdv("穿山甲--banner广告--onDownloadFinished--点击安装");
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                LogSanUtils.LogDAdv("穿山甲--banner广告--onInstalled--安装完成，点击图片打开");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Holds the slot id read most recently, TT or HMS.
     */
    private String mBannerId;
    private BannerView mBannerView;

    private void initBannerHwAd(){
        // HMS is treated as a failure when status is "0" or the channel is not huawei, so this
        // only advances loadAgain.
        if (TextUtils.equals("0",showHwStatus) || !TextUtils.equals("huawei", EquipmentUtil.getChannel())){
            loadAgain();
            return;
        }
        // Drops the TT loader and destroys any previous ad, so the new BannerView is the only ad
        // object held.
        onDestroy();
        //启用个性化内容推荐
        HiAd.getInstance(mAty).enableUserInfo(true);
        mBannerId = StringUtils.getString(CPResourceUtil.getStringId("hw_banner_ad_id"));
        mBannerView = new BannerView(mAty);
        // 参数表示广告位id
        mBannerView.setAdId(mBannerId);
        // 参数表示广告尺寸
        mBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // 设置广告轮播时间为60s
        mBannerView.setBannerRefresh(60);
        // Before showBanner the view is only configured; showBanner later calls loadAd on it.
        if (mIsLoadedAndShow){
            AdParam adParam = new AdParam.Builder().build();
            mBannerView.loadAd(adParam);
        }
        mBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogSanUtils.LogDAdv("华为--banner广告--onAdLoaded--加载成功");
                // As on the TT path, the container is emptied and made VISIBLE before the single
                // BannerView is added.
                clearContainer();
                if (containerBanner != null){
                    containerBanner.addView(mBannerView);
                }else {
                    gonBanner();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                LogSanUtils.LogDAdv("华为--banner广告--onAdFailed--加载失败--"+errorCode);
                // With HMS preferred, the first failure retries HMS; later ones may switch to TT
                // or give up, depending on showHwStatus.
                loadAgain();
            }

            @Override
            public void onAdOpened() {
                //广告打开回调
                LogSanUtils.LogDAdv("华为--banner广告--onAdOpened--广告展示");
            }

            @Override
            public void onAdClicked() {
                LogSanUtils.LogDAdv("华为--banner广告--onAdClicked--广告点击");
            }

            @Override
            public void onAdLeave() {
                LogSanUtils.LogDAdv("华为--banner广告--onAdLeave--广告离开");
            }

            @Override
            public void onAdClosed() {
                //广告关闭回调
                LogSanUtils.LogDAdv("华为--banner广告--onAdClosed--广告关闭");
                // Closing hides the container but keeps mBannerView, so a later showBanner can
                // load into it again.
                gonBanner();
            }
        });
    }

    /**
     * Prefers the TT loader when both exist. If neither was prepared, the call counts as a failure
     * through loadAgain; recordFailNum is not reset here, so repeated calls share the budget of
     * the last loadBannerAd.
     */
    public void showBanner( FrameLayout container){
        if (!NetUtils.isConnected()) return;
        if (!MemberSanUtil.isOpenAdv(3)) return;
        if (container == null){
            return;
        }
        if (mAty == null || mAty.isFinishing()|| !SanSPUtils.isAgreeAppXieyi()){
            return;
        }
        containerBanner = container;
        // The container becomes VISIBLE and empty even before any ad arrives.
        clearContainer();
        mIsLoadedAndShow = true;
        if (mTTadNative != null){
            loadBannerChuanAd();
        }else if (mBannerView != null){
            AdParam adParam = new AdParam.Builder().build();
            mBannerView.loadAd(adParam);
        }else {
            loadAgain();
        }
    }

    /**----------------------最多调用4次 3次失败就什么都不做--------------------------------*/
    private void loadAgain(){
        // With TT preferred, failure 1 retries TT and failure 2 tries HMS; failure 3 recurses to
        // count 4, which sets hadloadAd and hides the container. An HMS attempt off the huawei
        // channel fails at once, so that path runs 2, 3, 4 without a request. With HMS preferred,
        // failure 1 retries HMS; under status "2" the count jumps to 6, then 7, giving up with no
        // TT fallback; otherwise failure 2 tries TT and failure 3 gives up.
        recordFailNum++;
        if (recordFailNum < 4){
            if (gropType == BANNER_TYPE_GROP){
                if (recordFailNum < 2){
                    initBannerChuanAd();
                }else if (recordFailNum < 3){
                    initBannerHwAd();
                }else {
                    loadAgain();
                }
            }else if (gropType == BANNER_TYPE_HW){
                if (recordFailNum < 2){
                    initBannerHwAd();
                }else {
                    if (TextUtils.equals("2", showHwStatus)) {
                        recordFailNum = 6;
                        loadAgain();
                    } else {
                        if (recordFailNum < 3) {
                            initBannerChuanAd();
                        } else {
                            loadAgain();
                        }
                    }
                }
            } else {
                // Any other network value just advances the count until the give-up branch.
                loadAgain();
            }
        }else {
            // 不再调用，只显示第一次的
            hadloadAd = true;
            gonBanner();
        }
    }
    /**----------------------最多调用4次 3次失败就什么都不做--------------------------------*/

    private void clearContainer(){
        // Unlike gonBanner, this leaves the container VISIBLE, ready for a new ad view.
        if (containerBanner != null){
            containerBanner.removeAllViews();
            containerBanner.setVisibility(View.VISIBLE);
        }
    }

    private void releaseChuan() {
        // The loader is only dropped; the express ad itself is destroyed.
        if (mTTadNative != null) {
            mTTadNative = null;
        }
        if (mTTad != null){
            mTTad.destroy();
            mTTad = null;
        }
    }

    private void releaseHwAd() {
        // Afterwards showBanner finds no BannerView and falls back to the TT loader or loadAgain.
        if (mBannerView != null){
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    private void gonBanner(){
        // Empties and collapses the container for the dismissed, closed, unattached and give-up
        // cases.
        if (containerBanner != null){
            containerBanner.removeAllViews();
            containerBanner.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        // Also runs at the start of both init methods, which is why a reload hides the current
        // banner until a new ad renders. Both SDK references end up null, so a later showBanner
        // counts as a failure until loadBannerAd runs again.
        clearContainer();
        releaseChuan();
        releaseHwAd();
        gonBanner();
    }
}
