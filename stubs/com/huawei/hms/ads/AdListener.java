// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() { }
    public void onAdFailed(int errorCode) { }
    public void onAdOpened() { }
    public void onAdClicked() { }
    public void onAdLeave() { }
    public void onAdClosed() { }
}
