/*
 * Launch-activity base that follows the same order as BaseActivity: the binding is built before
 * the parent's onCreate, then initOncreate hides the action bar, styles the bars from MiveTec
 * colors and shows the binding root. It shares the confirm dialog and the permission flow that
 * reports back through requestPermissionResult. It also runs the App's deferred initialization
 * from initAgreeAfter, but only once the stored agreement flag is set.
 */
package com.jalletia.musicEdit.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jalletia.musicEdit.App;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;
import com.mivetec.lib_jar.view.aty.MainLaunchAty;

import java.util.List;

public abstract class BaseMainActivity<T extends ViewBinding> extends MainLaunchAty {

    protected T mViewBinding;
    protected String TAG = getClass().getSimpleName();
    /**
     * Holds the activity itself, assigned when the object is constructed.
     */
    protected Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate; initOncreate uses the binding in setContentView.
        mViewBinding = getViewBinding();
        super.onCreate(savedInstanceState);
    }

    protected abstract T getViewBinding();


    @Override
    protected boolean isStatusBarTint() {
        return false;
    }

    @Override
    public void initOncreate(View root) {
        getSupportActionBar().hide();
        // Visible bars take TOP_COLOR and BOT_COLOR; otherwise the status bar is transparent and
        // only the navigation bar is colored.
        if (isStatusBarVisible()) {
            StatusBarUtil.setStatusBarColor1(aty, MiveTec.TOP_COLOR, MiveTec.BOT_COLOR);
        }else{
            //透明状态栏
            BarUtils.transparentStatusBar(aty);
            BarUtils.setNavBarColor(aty, ColorUtils.getColor(MiveTec.BOT_COLOR));
        }
        // Dark bar icons are used unless MiveTec.ISTINTWHITE is set. The same flag drives both the
        // status and navigation bars.
        BarUtils.setStatusBarLightMode(aty, !MiveTec.ISTINTWHITE);
        BarUtils.setNavBarLightMode(aty, !MiveTec.ISTINTWHITE);

        setContentView(mViewBinding.getRoot());


    }


    protected boolean isStatusBarVisible() {
        return true;
    }

    /**
     * 包含取消和确定的确认框
     */
    protected void showConfirmDialog(String title, String content, MaterialDialog.SingleButtonCallback simpleCallback) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(simpleCallback)
                .show();
    }


    @Override
    public void initAgreeAfter() {
        //用户同意协议后再初始化
        if (SanSPUtils.isAgreeAppXieyi()) {
            App.getInstance().agreeAfterInit();
        }
    }


    protected void finishActivity() {
        // The keyboard is hidden before finishing so it doesn't stay on screen.
        hideSoftInput();
        this.finish();
    }

    @Override
    public void hideSoftInput() {
        if (KeyboardUtils.isSoftInputVisible(aty)) {
            KeyboardUtils.toggleSoftInput();
        }
    }


    /**
     * Default does nothing; subclasses override it. It gets true when every permission is held or
     * granted, and false on a partial grant.
     */
    public void requestPermissionResult(boolean isAllSuccess) {

    }


    //检查需要的权限，如果没有，就去申请，然后会执行回调requestPermissionResult
    public void checkPermission(String[] permiss, String perReminds) {
        // Pressing cancel in the explanation dialog ends the flow without a result callback.
        if (!XXPermissions.isGranted(aty, permiss)) {
            new MaterialDialog.Builder(aty)
                    .title("权限申请")
                    .content(perReminds)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .positiveText("去申请")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            requestPermission(permiss);
                        }
                    })
                    .show();
        } else {
            requestPermissionResult(true);
        }
    }


    private void requestPermission(String[] permis) {

        XXPermissions.with(aty).permission(permis).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                //成功
                if (all) {
                    requestPermissionResult(true);
                } else {
                    requestPermissionResult(false);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only a permanent denial opens the settings dialog; a plain denial gets no dialog
                // and no requestPermissionResult call.
                if (never) {
                    new MaterialDialog.Builder(aty)
                            .title("权限申请")
                            .content("被永久拒绝授权，请前往设置授予相应权限")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .negativeText("取消")
                            .positiveText("去设置")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    XXPermissions.startPermissionActivity(aty, permissions);
                                }
                            })
                            .show();
                }
            }
        });

    }


}
