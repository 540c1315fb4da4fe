// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    private String adId;
    private BannerAdSize adSize;
    private long refreshSeconds;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) { this.adId = adId; }
    public String getAdId() { return adId; }
    public void setBannerAdSize(BannerAdSize size) { adSize = size; }
    public void setBannerRefresh(long seconds) { refreshSeconds = seconds; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Reports on the main thread that no ad is available. */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed(AdParam.ERROR_CODE_NO_AD);
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
