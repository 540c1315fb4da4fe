/*
 * Abstract launch activity that drives start-up work from resume and bus events. Once config has
 * loaded and the agreement flag is set, it shows Cha once per instance and stops the config
 * service five seconds later. A "show_agree_xieyi" event runs a 500 ms background pause once, then
 * MyApp.agreeAfter, refreshPresenter and the initAgreeAfter hook. On LOGIN_SUCCESS it fetches
 * goods and coupons once per LOAD_GOODS reset and records a Umeng profile sign-in or sign-off.
 * Back opens an exit dialog instead of leaving directly.
 */
package com.mivetec.lib_jar.view.aty;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.dialog.pop.CommonCenterPop;
import com.mivetec.jar.view.server.AppConfigServer;
import com.mivetec.lib_jar.MyApp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class MainLaunchAty extends BaseNotifityAty {

    /**
     * 重新登录，重置标识符
     */
    public static boolean LOAD_GOODS = false;

    /**
     * Keeps loadConfigSuccess from calling showCha more than once per instance, since both
     * onResume and the config event reach it.
     */
    private boolean isShowCha = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, so the next successful login loads goods and coupons again. The
        // field is static and shared by all instances.
        LOAD_GOODS = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches config that finished before this activity resumed. Each such resume also posts
        // another delayed stop of the config service.
        if (SanSPUtils.isAppConfigSuccess()) {
            loadConfigSuccess();
        }
    }

    /**
     * 配置信息加载成功
     */
    public void loadConfigSuccess() {
        // Does nothing until the agreement flag is set. After that, every call posts a stop of the
        // config service 5000 ms later on the root view's handler.
        if (SanSPUtils.isAgreeAppXieyi()) {
            if (!isShowCha) {
                isShowCha = true;
                showCha();
            }
            //延迟停止配置服务
            mRootViewLL.postDelayed(() -> AppConfigServer.stopServer(aty), 5 * 1000);
        }
    }

    /**
     * 返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always shows the exit dialog and returns true, so default back handling never runs
        // for this key; the left button does nothing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            remindCenterDialog("退出提示", "确定退出APP吗？", "取消", "退出",
                    new CommonCenterPop.OnItemPopupClick() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // isOpenStartProcess returns true here, so unless a subclass overrides
                            // it, exit moves the task to the background instead of finishing. The
                            // Umeng kill-process call runs in both cases.
                            if (isOpenStartProcess()) {
                                moveTaskToBack(true);
                            } else {
                                finish();
                            }
                            MobclickAgent.onKillProcess(aty);
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void eventUpdate(Object event) {

        // While the app is not in the foreground, a "notifity_login" event is dropped before super
        // sees it; every other event reaches super first.
        if (!isAppForeground() && event instanceof BaseEvent) {
            BaseEvent baseEvent = (BaseEvent) event;
            if (TextUtils.equals(baseEvent.getData(), "notifity_login")) {
                //不主动请求
                return;
            }
        }

        super.eventUpdate(event);

        if (event instanceof BaseEvent) {
            BaseEvent baseEvent = (BaseEvent) event;
            if (TextUtils.equals(baseEvent.getData(), "app_config_success")) {
                //配置加载成功
                loadConfigSuccess();
            } else if (TextUtils.equals(baseEvent.getData(), "show_agree_xieyi")) {
                //初始化同意操作之后操作
                if (!isAgreeXieyi) {
                    // Set before the task starts, so a second event that arrives during the 500 ms
                    // sleep cannot run the agree steps twice.
                    isAgreeXieyi = true;
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            Thread.sleep(500);
                            return null;
                        }

                        @Override
                        public void onFail(Throwable t) {
                            // A failed or interrupted sleep still runs the success path, so the
                            // agree steps always follow.
                            super.onFail(t);
                            onSuccess(null);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            LogSanUtils.LogDAdv("同意协议...");
                            MyApp.agreeAfter(getApplication(), AppUtils.getAppPackageName());
                            refreshPresenter(true);
                            initAgreeAfter();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void loginNotifity(int codeUserInfo) {
        super.loginNotifity(codeUserInfo);
        // Only LOGIN_SUCCESS is handled; any other value just reaches super.
        if (codeUserInfo == LOGIN_SUCCESS) {
            if (SanSPUtils.isAgreeAppXieyi()) {

                remindPayNoLogin();

                // Goods and coupons load only with a non-empty token, and only once until onCreate
                // sets LOAD_GOODS again.
                if (!StringUtils.isEmpty(SanSPUtils.getUserToken()) && LOAD_GOODS) {
                    LOAD_GOODS = false;
                    getGoodsAll();
                    getMyCouponsNoRuleAll();
                    EventBus.getDefault().post(new BaseEvent("refresh_user_info"));
                }
                // The stored flag is set to true before the profile call, so later logins skip it.
                // Sign-in uses the user number when it is non-empty; otherwise the profile is
                // signed off.
                if (!SanSPUtils.getBoolean("umeng_tongji", false)) {
                    SanSPUtils.setBoolean("umeng_tongji", true);
                    if (!StringUtils.isEmpty(SanSPUtils.getUserNo())) {
                        MobclickAgent.onProfileSignIn(SanSPUtils.getUserNo());
                    } else {
                        MobclickAgent.onProfileSignOff();
                    }
                }
            }
        }
    }

    @Override
    public void callBackGoods() {
        EventBus.getDefault().post(new BaseEvent("hom_good_success"));
    }

    @Override
    public void callBackCoupons() {
        EventBus.getDefault().post(new BaseEvent("hom_coupon_success"));
    }

    private boolean isAppForeground() {
        // Foreground means a running process whose name equals this package and whose importance
        // is IMPORTANCE_FOREGROUND. A null process list counts as background, so login events are
        // dropped then.
        ActivityManager manager = (ActivityManager) aty.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
        if (infoList == null) {
            return false; // 添加非空判断，防止空指针崩溃
        }
        boolean isForeground = false;
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.processName.equals(aty.getPackageName()) && info.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }
        return isForeground;
    }

    /**
     * @used 初始化同意协议之后操作
     */
    public void initAgreeAfter() {
    }

    /**
     * Per-instance guard for the agree flow, separate from the persisted agreement flag read
     * through SanSPUtils.
     */
    private boolean isAgreeXieyi = false;

    @Override
    protected boolean isOpenSplashAdv() {
        // Fixed switches for this launch screen: the splash ad is off, while start process, user
        // loading and app update are on. Subclasses may override them.
        return false;
    }

    @Override
    protected boolean isOpenStartProcess() {
        return true;
    }

    @Override
    protected boolean isOpenLoadUser() {
        return true;
    }

    @Override
    protected boolean isOpenAppUpdate() {
        return true;
    }
}
