// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static HiAd sInstance;
    private boolean userInfoEnabled;

    public static synchronized HiAd getInstance(Context context) {
        if (sInstance == null) sInstance = new HiAd();
        return sInstance;
    }

    public void enableUserInfo(boolean enable) { userInfoEnabled = enable; }
    public boolean isUserInfoEnabled() { return userInfoEnabled; }
}
