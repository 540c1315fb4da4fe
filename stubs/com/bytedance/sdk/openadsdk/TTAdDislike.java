// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
