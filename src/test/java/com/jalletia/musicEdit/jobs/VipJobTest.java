/*
 * Robolectric tests for the VIP centre screen, opened the way a user reaches it: tap the main
 * screen's VIP button, then start the screen with the intent that tap produced. Goods and coupons
 * are seeded as Gson JSON in the shared preferences file before the screen opens, so each test
 * fixes what the screen loads. A tap helper waits out the app's tap guard and then drains the main
 * looper, so posted work has run before any assertion. The tests cover an empty account, pricing
 * with a coupon and its countdown, and a coupon that expires while the screen is open.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.VipCentreActivity;
import com.jalletia.musicEdit.activity.VipClauseActivity;
import com.mivetec.jar.uitls.MemberSanUtil;
import com.mivetec.jar.view.aty.OnLineFaPiaoAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Job 29: the VIP centre, reached from the main screen's VIP button. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    /** What the company library's goods and coupon service would have stored (in the tests only). */
    static void store(String key, Object value) {
        // Uses commit() rather than apply() so the JSON is on disk before the screen is built and
        // reads it; each value is serialised whole, so a list becomes a JSON array.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivetec_san_sp", Context.MODE_PRIVATE)
                .edit().putString(key, new Gson().toJson(value)).commit();
    }

    /**
     * Gives the wall-clock time ms from now, formatted as the expireDate strings stored with
     * coupons, e.g. inMs(3_700_000) is about 1 h 1 min 40 s ahead.
     */
    static String inMs(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + ms));
    }

    static void tap(View v) {
        try {
            Thread.sleep(310); // past the app's double-tap guard
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        v.performClick();
        // Runs whatever the click posted to the main thread (dialogs, toasts, activity starts), so
        // callers can assert right after tapping.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(VipCentreActivity aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    private static boolean shown(VipCentreActivity aty, int id) {
        return aty.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Checks that the intent from the main screen resolves to VipCentreActivity, then launches
     * that activity with the same intent so any extras reach it.
     */
    private static VipCentreActivity openFromMain() {
        JobTestSupport.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.iv_vip));
        // The intent the VIP tap asked to start; resolveActivity matches it whether it names its
        // target directly or not.
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCentreActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(recharge, 0).activityInfo.name);
        return Robolectric.buildActivity(VipCentreActivity.class, recharge).setup().get();
    }

    /** A new user: no goods held (the empty view), nothing to buy, sign-in from the login prompt refused; invoice and terms open. */
    @Test
    public void newUserSeesEmptyGoodsLoginPromptInvoiceAndTerms() {
        VipCentreActivity aty = openFromMain();
        assertEquals(0, ((RecyclerView) aty.findViewById(R.id.rv_good)).getAdapter().getItemCount());
        assertTrue(shown(aty, R.id.ll_empty));
        assertTrue(shown(aty, R.id.tv_go_login));
        assertEquals("登录账号，同步VIP信息。", text(aty, R.id.tv_login_remind));

        tap(aty.findViewById(R.id.tv_buy));
        // With no goods, tapping buy opens no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());

        tap(aty.findViewById(R.id.tv_go_login));
        Dialog login = ShadowDialog.getLatestDialog();
        tap(login.findViewById(R.id.ll_bottom));
        tap(login.findViewById(R.id.ll_wx));
        // Sign-in fails: the login dialog closes with a toast, and the screen still offers its
        // login prompt.
        assertFalse(login.isShowing());
        assertEquals("登录服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(aty, R.id.tv_go_login));

        tap(aty.findViewById(R.id.ll_fapiao));
        assertEquals(OnLineFaPiaoAty.class.getName(),
                shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        // The terms page fetches its text from the vendor's server, which can't be reached here:
        // the page says it failed to load.
        tap(aty.findViewById(R.id.tv_buy_clause));
        Intent terms = shadowOf(aty).getNextStartedActivity();
        assertEquals(VipClauseActivity.class.getName(), terms.getComponent().getClassName());
        Robolectric.buildActivity(VipClauseActivity.class, terms).setup();
        // The load fails on a background path, so the test polls for the failure toast with a
        // 20000 ms limit instead of idling once.
        JobTestSupport.await(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** With goods and a claimed coupon: the coupon, its countdown, the price after it; buying ends unpaid. */
    @Test
    public void goodsWithCouponCountDownAndBuyingEndsUnpaid() {
        store("goods_nor_member", List.of(
                Map.of("goodsId", "m", "goodsName", "月卡", "amount", 1800, "oldAmount", 3000, "detail", 30),
                Map.of("goodsId", "y", "goodsName", "年卡", "amount", 9900, "oldAmount", 19900, "detail", 365)));
        store("my_coupon_nor_members", List.of(
                Map.of("couponId", "c1", "couponName", "新人券", "fee", 2000, "expireDate", inMs(7_200_000)),
                Map.of("ucouponId", "u2", "couponId", "c2", "couponName", "限时券", "fee", 1000,
                        "expireDate", inMs(3_700_000))));
        VipCentreActivity aty = openFromMain();
        // Gives the screen's posted loading work 200 ms of looper time before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(2, ((RecyclerView) aty.findViewById(R.id.rv_good)).getAdapter().getItemCount());
        assertTrue(shown(aty, R.id.layout_coupon));
        assertFalse(shown(aty, R.id.ll_empty));
        // The panel shows the second stored coupon (fee 1000, shown as "10"), not the first one
        // (fee 2000); only the second carries a ucouponId.
        assertEquals("10", text(aty, R.id.tv_coupon_money));
        assertEquals("限时券", text(aty, R.id.tv_coupon_remind));
        assertTrue(shown(aty, R.id.layout_downtime));
        // 3,700,000 ms to expiry is 1 h 1 min 40 s, so the hour field reads "01".
        assertEquals("01", text(aty, R.id.tv_downtime_hour));
        // Monthly goods: 1800 − 1000 = 800, shown as ¥8.
        assertEquals("立即开通 ¥8", text(aty, R.id.tv_buy));
        // Default pay choice: both, WeChat checked.
        assertTrue(shown(aty, R.id.rb_alipay));
        assertTrue(((android.widget.RadioButton) aty.findViewById(R.id.rb_wechat)).isChecked());

        RecyclerView list = aty.findViewById(R.id.rv_good);
        list.scrollToPosition(1); // the second goods, scrolled into view
        // An explicit measure and layout make a view holder exist for position 1 before it is
        // looked up; without one, the tap would hit null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        // Yearly goods: 9900 − 1000 = 8900, shown as ¥89.
        assertEquals("立即开通 ¥89", text(aty, R.id.tv_buy));

        tap(aty.findViewById(R.id.tv_buy));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("支付服务暂不可用，未完成支付。", shadowOf(dialog).getMessage().toString());
        // The failed payment leaves the user a non-member.
        assertFalse(MemberSanUtil.isMember());
    }

    /** A coupon that runs out while the screen is open: the countdown ends, the panel goes, full price again. */
    @Test
    public void couponExpiringOnScreenEndsCountdownAndRestoresPrice() {
        store("goods_nor_member", List.of(
                Map.of("goodsId", "m", "goodsName", "月卡", "amount", 1800, "oldAmount", 3000, "detail", 30)));
        store("my_coupon_nor_members", List.of(
                Map.of("ucouponId", "u1", "couponId", "c1", "couponName", "限时券", "fee", 500,
                        "expireDate", inMs(10_000))));
        VipCentreActivity aty = openFromMain();
        // 1800 − 500 = 1300, shown as ¥13, while the 10 s coupon is still live.
        assertEquals("立即开通 ¥13", text(aty, R.id.tv_buy));
        assertTrue(shown(aty, R.id.layout_downtime));

        // Eleven seconds of looper time carry the countdown past the coupon's 10 s expiry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(shown(aty, R.id.layout_coupon));
        assertFalse(shown(aty, R.id.layout_downtime));
        assertEquals("00", text(aty, R.id.tv_downtime_second));
        // With the coupon gone, the monthly goods goes back to its full 1800, shown as ¥18.
        assertEquals("立即开通 ¥18", text(aty, R.id.tv_buy));
    }
}
