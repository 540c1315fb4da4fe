// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final String appId;
    private final String appName;
    private final boolean debug;
    private final String data;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
        data = b.data;
    }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isDebug() { return debug; }
    /** The JSON data, e.g. [{"name":"personal_ads_type","value":"1"}]. */
    public String getData() { return data; }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private String data;

        public Builder appId(String v) { appId = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder debug(boolean v) { debug = v; return this; }
        public Builder data(String json) { data = json; return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
