/*
 * Follows a new user from the launcher to MainActivity. A tile there only shows the agreement
 * popup until its positive button is pressed; after that, the same tile starts the pick screen
 * with type 1.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.jalletia.musicEdit.AppLauncher;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.mivetec.jar.uitls.cache.SanSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: launcher -> splash -> MainActivity, and a tile behind the agreement. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private static void tap(Activity activity, int id) {
        // Clicks, then runs every task queued on the main looper so the click's effects can be
        // checked.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherReachesMainAndTilesWaitForTheAgreement() throws InterruptedException {
        // Starts from the newUser state, in which the agreement flag reads false.
        JobTestSupport.newUser();
        Activity main = AppLauncher.start();
        assertEquals(MainActivity.class, main.getClass());

        // A new user: the tile shows the agreement popup and opens nothing.
        tap(main, R.id.musicClipBg);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!SanSPUtils.isAgreeAppXieyi());

        // Pressing the positive button must set the agreement flag.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SanSPUtils.isAgreeAppXieyi());

        // Once agreed, the same tile opens the pick screen for a clip (past the double-tap guard).
        Thread.sleep(350);
        tap(main, R.id.musicClipBg);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioShowActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 is the one clip pick screens are started with.
        assertEquals(1, next.getIntExtra("multiple_choose", 0));
    }
}
