// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    public static class SplashAdLoadListener {
        public void onAdLoaded() { }
        public void onAdFailedToLoad(int errorCode) { }
        public void onAdDismissed() { }
    }

    private int sloganResId;
    private int audioFocusType;
    private SplashAdDisplayListener displayListener;
    private boolean destroyed;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture shown while the ad loads. */
    public void setSloganResId(int resId) {
        sloganResId = resId;
        setBackgroundResource(resId);
    }

    public void setAudioFocusType(int type) { audioFocusType = type; }
    public void setAdDisplayListener(SplashAdDisplayListener listener) { displayListener = listener; }

    /** Reports on the main thread that no ad is available. */
    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onAdFailedToLoad(AdParam.ERROR_CODE_NO_AD);
        });
    }

    public void resumeView() { }

    public void pauseView() { }

    public void destroyView() {
        destroyed = true;
        removeAllViews();
    }
}
