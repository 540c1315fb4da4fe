// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {

    private final Builder b;

    private AdSlot(Builder builder) {
        b = builder;
    }

    public String getCodeId() { return b.codeId; }
    public int getImgAcceptedWidth() { return b.width; }
    public int getImgAcceptedHeight() { return b.height; }
    public MediationAdSlot getMediationAdSlot() { return b.mediation; }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;
        private float expressWidth;
        private float expressHeight;
        private MediationAdSlot mediation;
        private boolean renderControl;

        public Builder setCodeId(String v) { codeId = v; return this; }
        public Builder setImageAcceptedSize(int w, int h) { width = w; height = h; return this; }
        /**
         * Express size and the render-control flag are kept, but this stub has no getter for them,
         * unlike the SDK's AdSlot, which returns them.
         */
        public Builder setExpressViewAcceptedSize(float w, float h) { expressWidth = w; expressHeight = h; return this; }
        public Builder setMediationAdSlot(MediationAdSlot v) { mediation = v; return this; }
        public Builder supportRenderControl() { renderControl = true; return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
