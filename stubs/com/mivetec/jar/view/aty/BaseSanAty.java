// Stand-in for the company base library com.mivetec.jar (not served): the base screen of every activity.
// onCreate builds the content from loadView() (or lets initOncreate set it), registers with EventBus and
// runs initView, initListener, initData. There is no account, goods, billing, config or update service here:
// sign-in shows the app's login popups, but the request they post is refused ("not logged in"), payment
// answers "unpaid", and the lists stay empty.
package com.mivetec.jar.view.aty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalletia.musicEdit.view.popup.LastLoginPopup;
import com.lxj.xpopup.XPopup;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.MiveTecBuild;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.dialog.pop.CommonCenterPop;
import com.mivetec.jar.view.dialog.toast.IToast;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public abstract class BaseSanAty extends AppCompatActivity implements View.OnClickListener {

    /** loginNotifity codes: the user is logged in (user info loaded) / logged out. */
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_OUT = 1;

    public AppCompatActivity aty;
    /** The root of the screen's content. */
    public View mRootViewLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        int layout = loadView();
        View root = layout != 0 ? getLayoutInflater().inflate(layout, null) : new android.widget.FrameLayout(this);
        initOncreate(root);
        ViewGroup content = findViewById(android.R.id.content);
        mRootViewLL = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : root;
        if (isStatusBarTint()) {
            StatusBarUtil.setStatusBarColor1(this, MiveTec.TOP_COLOR, MiveTec.BOT_COLOR);
        }
        EventBus.getDefault().register(this);
        initView(mRootViewLL);
        initListener(mRootViewLL);
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Every event posted on EventBus reaches eventUpdate on the main thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSanEvent(Object event) {
        eventUpdate(event);
    }

    public abstract int loadView();

    /** Sets the content; screens with a view binding set their own. */
    public void initOncreate(View root) {
        setContentView(root);
    }

    public void initView(View view) {
    }

    public void initListener(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    protected boolean isStatusBarTint() {
        return true;
    }

    // Flags for the company's start services (splash ad, start process, user loading, update check),
    // none of which runs here.
    protected boolean isOpenSplashAdv() {
        return false;
    }

    protected boolean isOpenStartProcess() {
        return false;
    }

    protected boolean isOpenLoadUser() {
        return false;
    }

    protected boolean isOpenAppUpdate() {
        return false;
    }

    /** Status and navigation bar colours (resource ids), for screens the base tints. */
    public void setBlackTint(int topColorRes, int botColorRes) {
        if (isStatusBarTint()) {
            StatusBarUtil.setStatusBarColor1(this, topColorRes, botColorRes);
        }
    }

    /** "notifity_login" is the login popups' sign-in request: no account service, so it is refused. */
    public void eventUpdate(Object event) {
        if (event instanceof BaseEvent && "notifity_login".equals(((BaseEvent) event).getData())) {
            IToast.showWarning("登录服务暂不可用");
            loginNotifity(LOGIN_OUT);
        }
    }

    /** Called with LOGIN_SUCCESS or LOGIN_OUT when the user's state changes. */
    public void loginNotifity(int code) {
    }

    /** Called once the goods are loaded (SanSPUtils.getGoodsNorMember). */
    public void callBackGoods() {
    }

    /** Called once the coupons are loaded (SanSPUtils.getMyCouponNorMembers). */
    public void callBackCoupons() {
    }

    /** No goods server: the stored (empty) list stays, and the screen is told it is loaded. */
    public void getGoodsAll() {
        callBackGoods();
    }

    public void getMyCouponsNoRuleAll() {
        callBackCoupons();
    }

    /** No coupon server: nothing is claimed. */
    public void receiveCouponNoRule(String couponId) {
        LogSanUtils.LogD("receiveCouponNoRule: no coupon service, " + couponId + " not claimed");
    }

    /** No billing service: the order is not paid and nobody becomes a member. */
    public void payMoney(List<GoodsInfoBean> goods, List<CouponInfoBean> coupons, boolean isPayWx) {
        showDialogWarning("支付服务暂不可用，未完成支付。");
    }

    /** Reminds of a payment made without login; there are no payments here. */
    public void remindPayNoLogin() {
    }

    /** Restarts the server requests of the base; there is no server here. */
    public void refreshPresenter(boolean isAgree) {
    }

    /** File statistics: logged only (no statistics server). */
    public void uploadFileLog(String msg) {
        LogSanUtils.LogD("uploadFileLog: " + msg);
    }

    /** Shows the app's login popup: the last account, or LoginPopup when none is saved. */
    public void userLogin() {
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new LastLoginPopup(this))
                .show();
    }

    public void getUserHistoryAccounts() {
        IToast.showWarning("暂无历史账号");
    }

    public void loginExit() {
        SanSPUtils.clearUserInfo();
        loginNotifity(LOGIN_OUT);
    }

    /** Opens the recharge (VIP) screen: the activity registered for MiveTecBuild's recharge action. */
    public void JumpRecharge() {
        jumpRecharge(this);
    }

    public static void jumpRecharge(Context context) {
        MiveTecBuild build = MiveTec.getBuild();
        String action = build != null ? build.getRechargeAty() : context.getPackageName() + ".recharge";
        try {
            context.startActivity(new Intent(action).setPackage(context.getPackageName()));
        } catch (ActivityNotFoundException e) {
            IToast.showWarning("未找到会员页面");
        }
    }

    public void showActivity(Activity from, Class<?> cls) {
        from.startActivity(new Intent(from, cls));
    }

    public void remindCenterDialog(String title, String msg, String left, String right,
                                   CommonCenterPop.OnItemPopupClick click) {
        new CommonCenterPop(this, title, msg, left, right, click).show();
    }

    public void showDialogWarning(String msg) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    /** The base shows no loading dialog of its own, so there is none to hide. */
    public void hideDialogLoading() {
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
