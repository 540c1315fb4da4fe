/*
 * Drives the settings, VIP centre and more-settings screens under Robolectric to check the account
 * flows. The login popups refuse until the agreement box is ticked and a network is up, a saved
 * last account fills the quick-login popup, and a stored user backs the id copy, account deletion
 * and logout. Taps and stored preferences go through helpers shared with VipJobTest. Going offline
 * is simulated by clearing the shadow ConnectivityManager's active network and then restoring the
 * saved NetworkInfo.
 */
package com.jalletia.musicEdit.jobs;

import static com.jalletia.musicEdit.jobs.VipJobTest.store;
import static com.jalletia.musicEdit.jobs.VipJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.MoreSettingActivity;
import com.jalletia.musicEdit.activity.SettingActivity;
import com.jalletia.musicEdit.activity.VipCentreActivity;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.FinishAccountAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/** Job 30: sign-in through the login popups, and the account rows of MoreSettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * These toast texts are compared exactly with what the app shows.
     */
    private static final String NOT_TICKED = "请先勾选同意后再进行登录！";
    private static final String OFFLINE = "网络已断开，请连接网络后重试";

    /**
     * Passing null leaves no active network, and the app answers that with the OFFLINE toast.
     */
    private static void network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Saves Robolectric's default active network so a test can put it back after an offline step.
     */
    private static NetworkInfo online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Builds the screen only after JobTestSupport.agree(). setup() takes the activity through
     * create, start and resume so its views are attached and clickable.
     */
    private static SettingActivity host() {
        JobTestSupport.agree();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** 立即登录 with no saved account shows LoginPopup: refused unticked and offline; ticked, sign-in refuses and the user stays logged out. */
    @Test
    public void loginFromSettingsShowsLoginPopupAndSignInRefuses() {
        SettingActivity aty = host();
        tap(aty.findViewById(R.id.tv_login));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The box is not ticked yet, so the tap is refused and the popup stays open.
        tap(popup.findViewById(R.id.ll_wx));
        assertEquals(NOT_TICKED, ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        // Tapping the bottom row ticks the box: the next refusal is the offline message, not the
        // unticked one.
        tap(popup.findViewById(R.id.ll_bottom));
        NetworkInfo net = online();
        network(null);
        tap(popup.findViewById(R.id.ll_qq));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        network(net);
        // Now the box is ticked and the network is back, so the popup closes. Sign-in then reports
        // the service unavailable, the user stays logged out, and the login entry is still shown.
        tap(popup.findViewById(R.id.ll_wx));
        assertFalse(popup.isShowing());
        assertEquals("登录服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(SanSPUtils.isUserLogin());
        assertTrue(aty.findViewById(R.id.tv_login).isShown());
    }

    /** 去登录 on the VIP centre with a saved account shows LastLoginPopup; same refusals; switching hands the ticked box to LoginPopup. */
    @Test
    public void lastLoginFromVipCentreNeedsTickedBoxAndNetwork() {
        // Stored before any screen is built, so the VIP centre finds a last account and its
        // telephone becomes the popup's name.
        store("last_user_info", Map.of("loginType", 3, "telephone", "13800000000", "code", "k"));
        JobTestSupport.agree();
        VipCentreActivity aty = Robolectric.buildActivity(VipCentreActivity.class).setup().get();
        tap(aty.findViewById(R.id.tv_go_login));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("13800000000", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("您上一次通过手机号登录", ((TextView) popup.findViewById(R.id.tv_last_way)).getText().toString());

        // Same order as the first test: refused unticked, then ticked, then refused offline, then
        // the network is restored.
        tap(popup.findViewById(R.id.tv_fast_login));
        assertEquals(NOT_TICKED, ShadowToast.getTextOfLatestToast());
        tap(popup.findViewById(R.id.ll_bottom));
        NetworkInfo net = online();
        network(null);
        tap(popup.findViewById(R.id.tv_fast_login));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        network(net);

        // Switching closes the quick-login popup and opens LoginPopup with its checkbox already
        // selected, carried over from the tick made here.
        tap(popup.findViewById(R.id.tv_switch));
        assertFalse(popup.isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertTrue(login.findViewById(R.id.ll_wx) != null && login.findViewById(R.id.checkbox).isSelected());
    }

    /** A signed-in user (stored by the test): app version shown, user id copied, account deletion opens, logout clears the user. */
    @Test
    public void accountRowsCopyIdOpenDeletionAndLogOut() {
        // Storing user_info before the screens are built makes them read a signed-in user with id
        // U1001.
        store("user_info", Map.of("userNo", "U1001", "token", "t1", "nickName", "n"));
        SettingActivity setting = host();
        tap(setting.findViewById(R.id.moreLayout));
        // Building MoreSettingActivity from the intent SettingActivity actually started keeps any
        // extras it passed.
        Intent more = shadowOf(setting).getNextStartedActivity();
        MoreSettingActivity aty = Robolectric.buildActivity(MoreSettingActivity.class, more).setup().get();
        assertEquals("用户ID：U1001", ((TextView) aty.findViewById(R.id.tvNo)).getText().toString());
        assertEquals("v 1.0", ((TextView) aty.findViewById(R.id.tvVersion)).getText().toString());

        // The copy row puts the bare user id, without its label, on the clipboard.
        tap(aty.findViewById(R.id.tvCopy));
        ClipboardManager cm = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("U1001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        tap(aty.findViewById(R.id.setAccountCancel));
        assertEquals(FinishAccountAty.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());

        tap(aty.findViewById(R.id.setLogout));
        // Logout asks for confirmation first. Idling after the positive click runs the posted work
        // before the login check.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SanSPUtils.isUserLogin());
    }

    /** Clear cache empties the external cache, the update check toasts, the ads switch flips and is kept. */
    @Test
    public void clearCacheUpdateCheckAndPersonalAdsSwitch() throws Exception {
        JobTestSupport.agree();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage in
        MoreSettingActivity aty = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        File cached = new File(aty.getExternalCacheDir(), "old.mp3");
        assertTrue(cached.createNewFile());
        tap(aty.findViewById(R.id.setClearCache));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());

        tap(aty.findViewById(R.id.setCheckUpdate));
        // The update answer arrives after a delay. Advancing the main looper by 500 ms lets the
        // toast post, so the delay is no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());

        // Personal ads start switched on.
        assertTrue(((android.widget.Switch) aty.findViewById(R.id.sw_personal_ads)).isChecked());
        tap(aty.findViewById(R.id.ll_personal_ads));
        assertFalse(((android.widget.Switch) aty.findViewById(R.id.sw_personal_ads)).isChecked());
        // A new activity instance shows the flipped state, so the switch value is saved rather
        // than held only in the view.
        MoreSettingActivity again = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertFalse(((android.widget.Switch) again.findViewById(R.id.sw_personal_ads)).isChecked());
    }
}
