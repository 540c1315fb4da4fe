// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private final Builder b;

    private MediationAdSlot(Builder builder) {
        b = builder;
    }

    public boolean isMuted() { return b.muted; }
    public float getVolume() { return b.volume; }

    public static class Builder {
        private boolean muted;
        private float volume = 1f;
        private boolean surfaceView;
        private boolean bidNotify;
        private boolean splashPreLoad;
        private boolean allowShowCloseBtn;

        public Builder setMuted(boolean v) { muted = v; return this; }
        public Builder setVolume(float v) { volume = v; return this; }
        /**
         * Surface-view, bid-notify, splash-preload and close-button settings are stored but
         * unreadable in this stub, while the SDK's slot returns them.
         */
        public Builder setUseSurfaceView(boolean v) { surfaceView = v; return this; }
        public Builder setBidNotify(boolean v) { bidNotify = v; return this; }
        public Builder setSplashPreLoad(boolean v) { splashPreLoad = v; return this; }
        public Builder setAllowShowCloseBtn(boolean v) { allowShowCloseBtn = v; return this; }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
