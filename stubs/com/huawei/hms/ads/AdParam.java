// Stand-in for the Huawei Ads SDK (not served): no ad service here, so every load reports that no ad is available.
package com.huawei.hms.ads;

public class AdParam {

    /** Error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_AD = 3;

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
