// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() { }
    public void onAdClick() { }
}
