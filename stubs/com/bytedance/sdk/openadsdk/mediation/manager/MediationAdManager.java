// Stand-in for the Pangle/CSJ ad SDK (not served): no ad service here, so every load reports that no ad is available.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdManager {
    void destroy();
}
