/*
 * Runs the splash and banner ad servers against the stub SDKs, whose loads never return an ad, and
 * checks that the failure path still finishes. For the splash, that means exactly one jump onward;
 * for the banner, an empty, hidden container.
 */
package com.mivetec.lib_jar.adv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvServerTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        SanSPUtils.setAppXieyiStatus(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /** With no ad from any network, the launch screen still moves on, once the retries have failed. */
    @Test
    public void splashMovesOnWhenNoAdLoads() {
        // A one-element array lets the anonymous listener raise a count that the test can read.
        int[] jumps = new int[1];
        new SplashAdvServer(activity, container, false).initSplashAdv(new SplashAdvServer.AdvLoadListener() {
            @Override
            public void jumpAty(int type) {
                jumps[0]++;
            }

            @Override
            public void clickAd() {
            }
        });
        // The stub SDKs post their failures to the main looper, so nothing can jump before that
        // looper runs.
        assertEquals(0, jumps[0]);
        // idle() also runs tasks posted while it idles, such as retries; exactly one jump is
        // expected, not one for each failed attempt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, jumps[0]);
    }

    /** A banner that finds no ad after its retries leaves its container empty and hidden. */
    @Test
    public void bannerHidesWhenNoAdLoads() {
        BannerAdvServer banner = new BannerAdvServer(activity);
        banner.loadBannerAd();
        banner.showBanner(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's container is checked only after the looper has run every failed load and
        // retry.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
