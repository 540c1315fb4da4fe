/*
 * Loads one native express feed ad for an Activity and places its rendered view into a FrameLayout
 * that the caller supplies. loadFlowAd initialises the SDK, requests ads sized to the screen
 * width, keeps the first one and renders it; on render success the view is stored in mAdView.
 * showFlow and the end of rendering can come in either order: whichever comes second finds both
 * mContainer and mAdView set and calls addToContainer. A failure, an empty result or a closed
 * state hides and empties the container through goneFlow.
 */
package com.mivetec.lib_jar.adv;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.mivetec.jar.uitls.CPResourceUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.uitls.NetUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.AdvUtils;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;
import com.mivetec.lib_jar.adv.manager.grop.UIUtils;

import java.util.List;

/**
 * 穿山甲信息流广告
 */
public class FlowAdvServer {

    private final Activity mAty;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mFlowAd;
    /** The rendered ad view, waiting for a container when showFlow has not come yet. */
    private View mAdView;
    private FrameLayout mContainer;

    public FlowAdvServer(Activity activity) {
        mAty = activity;
    }

    /**
     * True when ads must not run: no live activity, no network, agreement not accepted, or
     * ADV_FLOW turned off.
     */
    private boolean isClosed() {
        return mAty == null || mAty.isFinishing() || !NetUtils.isConnected()
                || !SanSPUtils.isAgreeAppXieyi() || !MemberSanUtil.isOpenAdv(AdvUtils.ADV_FLOW);
    }

    public void loadFlowAd() {
        if (isClosed()) {
            LogSanUtils.LogDAdv("信息流广告--loadFlowAd--已关闭");
            // Hides the container in case showFlow has already given one; before that, goneFlow
            // does nothing.
            goneFlow();
            return;
        }
        GMAdManagerHolder.startInit((isInitOk, msg) -> {
            if (!isInitOk) {
                LogSanUtils.LogDAdv("穿山甲--信息流广告--初始化失败");
                goneFlow();
                return;
            }
            if (mTTAdNative == null) {
                mTTAdNative = GMAdManagerHolder.get().createAdNative(mAty);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(StringUtils.getString(CPResourceUtil.getStringId("chuan_flow_ad_id")))
                    .setExpressViewAcceptedSize(UIUtils.getScreenWidthDp(mAty), 0)
                    .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mAty), 0)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0)
                            .setBidNotify(true)
                            .build())
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogSanUtils.LogDAdv("穿山甲--信息流广告--onError--请求失败---" + code + "---" + message);
                    goneFlow();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.isEmpty()) {
                        LogSanUtils.LogDAdv("穿山甲--信息流广告--onNativeExpressAdLoad--暂无广告");
                        goneFlow();
                        return;
                    }
                    // Only the first ad of the list is kept; its render result arrives in the
                    // listener set just below.
                    mFlowAd = list.get(0);
                    mFlowAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogSanUtils.LogDAdv("穿山甲--信息流广告--onAdClicked--广告点击");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogSanUtils.LogDAdv("穿山甲--信息流广告--onAdShow--广告展示");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogSanUtils.LogDAdv("穿山甲--信息流广告--onRenderFail--渲染失败---" + msg);
                            goneFlow();
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Kept so that a showFlow called later can still place the view.
                            mAdView = view;
                            addToContainer();
                        }
                    });
                    mFlowAd.render();
                }
            });
        });
    }

    /**
     * The ad shows in the container once it is rendered; until then the container is hidden.
     */
    public void showFlow(FrameLayout container) {
        mContainer = container;
        // If rendering is done the ad goes in now; otherwise the container is hidden and
        // onRenderSuccess fills it later.
        if (mAdView != null) {
            addToContainer();
        } else if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
    }

    private void addToContainer() {
        // Checked again because rendering ends asynchronously, and by then the activity may be
        // finishing or the slot turned off.
        if (mContainer == null || mAdView == null || isClosed()) {
            return;
        }
        // The container is emptied and the view detached from any earlier parent, because Android
        // refuses to add a view that already has a parent. This also lets showFlow move the same
        // view into a new container.
        mContainer.removeAllViews();
        UIUtils.removeFromParent(mAdView);
        mContainer.addView(mAdView);
        mContainer.setVisibility(View.VISIBLE);
    }

    private void goneFlow() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        // Empties the container and drops the view and ad, so a later showFlow finds nothing to
        // add and hides its container until a new load renders.
        goneFlow();
        mTTAdNative = null;
        mAdView = null;
        if (mFlowAd != null) {
            mFlowAd.destroy();
            mFlowAd = null;
        }
    }
}
