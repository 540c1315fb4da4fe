// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    private final int widthDp;
    private final int heightDp;

    public BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidth() { return widthDp; }
    public int getHeight() { return heightDp; }
}
