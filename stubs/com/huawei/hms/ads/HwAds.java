// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    private static boolean sInit;
    private static boolean sAppInstalledNotify;

    public static void init(Context context) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static void setAppInstalledNotify(boolean notify) {
        sAppInstalledNotify = notify;
    }

    public static boolean isAppInstalledNotify() {
        return sAppInstalledNotify;
    }
}
