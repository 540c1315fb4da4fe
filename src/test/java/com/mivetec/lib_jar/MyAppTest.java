/*
 * Turns MyApp's personalised-ads switch on and then off, and each time reads back what reached
 * each SDK. TTAdSdk's config data carries personal_ads_type as "1" or "0", while GlobalSetting's
 * personalized state runs the other way, 0 when on and 1 when off.
 */
package com.mivetec.lib_jar;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    /** The personalised-ads switch reaches both ad SDKs, each in its own encoding. */
    @Test
    public void personalAdsSwitchReachesBothSdks() {
        MyApp.setPersonalAdsType(true);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getAdConfig().getData());
        assertEquals(0, GlobalSetting.getPersonalizedState());

        MyApp.setPersonalAdsType(false);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.getAdConfig().getData());
        assertEquals(1, GlobalSetting.getPersonalizedState());
    }
}
