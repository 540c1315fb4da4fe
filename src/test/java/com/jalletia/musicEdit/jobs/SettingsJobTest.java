/*
 * Walks the settings screen and two web-page screens under Robolectric, checking each tap through
 * the intent it started or the dialog it showed. next pops intents from the activity's started
 * queue, so each tap is matched to the intent it produced. webView digs the page's WebView out of
 * the screen's container, and the ringback test uses the JavaScript interface registered on it to
 * drive the screen's title and closing. The last test checks that back on the main screen only
 * asks first, and after confirmation moves the task back without finishing.
 */
package com.jalletia.musicEdit.jobs;

import static com.jalletia.musicEdit.jobs.VipJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.FeedbackActivity;
import com.jalletia.musicEdit.activity.IringWebActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.MoreSettingActivity;
import com.jalletia.musicEdit.activity.SettingActivity;
import com.jalletia.musicEdit.base.AppConfig;
import com.jalletia.musicEdit.ext.AndroidInterface;
import com.mivetec.jar.view.aty.CommSanH5WithTitleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 31 (settings, feedback, exit) and job 22 (the colour ringback web page). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Each call removes one intent from the queue, so every tap that starts a screen needs exactly
     * one call here; otherwise later assertions read an earlier tap's intent.
     */
    private static Intent next(android.app.Activity aty) {
        return shadowOf(aty).getNextStartedActivity();
    }

    /**
     * Relies on the layout nesting: the WebView is the first child of the first child of the
     * container view.
     */
    private static WebView webView(android.app.Activity aty) {
        android.view.ViewGroup container = aty.findViewById(R.id.container);
        return (WebView) ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /** Settings from the main screen: each row opens its screen; the feedback page loads its URL. */
    @Test
    public void settingRowsOpenTheirScreensAndFeedbackPageLoads() {
        // Consent is recorded before the main screen is built.
        JobTestSupport.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_setting));
        SettingActivity aty = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
        // With no user logged in, both header labels show their default texts.
        assertEquals("您还没有登录哟", ((TextView) aty.findViewById(R.id.tv_user)).getText().toString());
        assertEquals("开通VIP，解锁全部功能。", ((TextView) aty.findViewById(R.id.tv_time)).getText().toString());

        tap(aty.findViewById(R.id.myMusicLayout));
        assertEquals(MineAudioActivity.class.getName(), next(aty).getComponent().getClassName());
        tap(aty.findViewById(R.id.complaintLayout));
        Intent complaint = next(aty);
        assertEquals("投诉", complaint.getStringExtra("title"));
        assertEquals("https://www.wenjuan.com/s/UZBZJvgC5H/", complaint.getStringExtra("url"));
        tap(aty.findViewById(R.id.reviewLayout));
        // The review row opens the store's market URI for this app's own package.
        assertEquals("market://details?id=" + aty.getPackageName(), next(aty).getDataString());
        tap(aty.findViewById(R.id.userAgreementLayout));
        Intent agreement = next(aty);
        assertEquals(CommSanH5WithTitleAty.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(aty.getString(R.string.san_user_xieyi), agreement.getStringExtra("url"));
        tap(aty.findViewById(R.id.privacyLayout));
        Intent privacy = next(aty);
        assertEquals(aty.getString(R.string.app_name) + "隐私政策", privacy.getStringExtra("title"));
        assertEquals(aty.getString(R.string.san_user_yinsi), privacy.getStringExtra("url"));
        tap(aty.findViewById(R.id.vipLayout));
        // The VIP row starts an implicit intent whose action is the package name plus .recharge.
        assertEquals(aty.getPackageName() + ".recharge", next(aty).getAction());
        tap(aty.findViewById(R.id.moreLayout));
        assertEquals(MoreSettingActivity.class.getName(), next(aty).getComponent().getClassName());

        tap(aty.findViewById(R.id.contcatLayout));
        // The contact row shows a dialog, and its close button dismisses it.
        Dialog kefu = ShadowDialog.getLatestDialog();
        assertTrue(kefu.isShowing());
        tap(kefu.findViewById(R.id.img_close));
        assertFalse(kefu.isShowing());

        tap(aty.findViewById(R.id.feedBackLayout));
        Intent feedback = next(aty);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        assertEquals("意见反馈", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The feedback screen puts its title on the header and loads a fixed survey page into its
        // WebView.
        assertEquals("https://www.wjx.cn/vm/PV6l5hN.aspx#", shadowOf(webView(page)).getLastLoadedUrl());
    }

    /** The ringback tile: the page's URL reaches the WebView; the page's bridge retitles and closes the screen. */
    @Test
    public void ringbackPageLoadsAndItsBridgeWorks() {
        JobTestSupport.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.musicIRingBg));
        Intent ring = next(main);
        assertEquals(IringWebActivity.class.getName(), ring.getComponent().getClassName());
        IringWebActivity aty = Robolectric.buildActivity(IringWebActivity.class, ring).setup().get();
        WebView web = webView(aty);
        assertEquals(AppConfig.IRing.IRING_URL, shadowOf(web).getLastLoadedUrl());

        // The screen registers its bridge on the WebView under the name android.
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        TextView title = aty.findViewById(R.id.tv_title);
        // A JSON message with a pname field replaces the screen's title.
        bridge.changePage("{\"pname\":\"彩铃专区\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("彩铃专区", title.getText().toString());
        // A message without pname leaves the title unchanged.
        bridge.changePage("{\"name\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("彩铃专区", title.getText().toString());

        bridge.closeWindow();
        // The bridge finishes the screen at once; no looper idling is needed before the check.
        assertTrue(aty.isFinishing());
    }

    /** Back on the main screen asks first; confirming moves the task back. */
    @Test
    public void backOnMainAsksThenMovesTaskBack() {
        JobTestSupport.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a key-down event is dispatched, and that alone brings up the exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出APP吗？", shadowOf(exit).getMessage().toString());
        // Until the user confirms, the task stays in front.
        assertFalse(shadowOf(main).isTaskMovedToBack());

        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Confirming moves the task to the back without finishing the main screen.
        assertFalse(main.isFinishing());
    }
}
