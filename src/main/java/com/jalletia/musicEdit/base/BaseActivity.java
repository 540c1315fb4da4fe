/*
 * Base activity that builds a view binding before the parent's onCreate runs, then in initOncreate
 * hides the action bar, styles the status and navigation bars from MiveTec colors and shows the
 * binding root. It adds a two-button confirm dialog and a permission flow: checkPermission either
 * reports success at once or explains the need in a dialog, then asks through XXPermissions and
 * reports back through the overridable requestPermissionResult hook. Ringtone setting runs in
 * steps: settingRing stores the audio, WRITE_SETTINGS is checked or requested, and a multi-choice
 * dialog then applies the stored audio to each chosen ringtone type.
 */
package com.jalletia.musicEdit.base;

import android.media.RingtoneManager;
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.ext.MediaFile;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.view.widget.statusbar.StatusBarUtil;
import com.mivetec.lib_jar.view.aty.BaseNotifityAty;

import java.util.List;

public abstract class BaseActivity<T extends ViewBinding> extends BaseNotifityAty {

    /**
     * Set in onCreate before super.onCreate, and read by initOncreate when it calls
     * setContentView.
     */
    protected T mViewBinding;
    protected String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the binding already exists for any setup the parent
        // does during creation; initOncreate would hit a null binding otherwise.
        mViewBinding = getViewBinding();
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses return their inflated binding here; it is called once per onCreate.
     */
    protected abstract T getViewBinding();


    @Override
    protected boolean isStatusBarTint() {
        return false;
    }

    @Override
    public void initOncreate(View root) {
        // The action bar is hidden so the binding root is the only content.
        getSupportActionBar().hide();
        // When visible, the status and navigation bars take TOP_COLOR and BOT_COLOR; otherwise the
        // status bar turns transparent so content draws under it, and only the navigation bar is
        // colored, with BOT_COLOR resolved as a color resource.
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

        // The binding root becomes the content view after the bars are styled.
        setContentView(mViewBinding.getRoot());

    }


    /**
     * Subclasses override this to return false for the transparent status-bar layout.
     */
    protected boolean isStatusBarVisible() {
        return true;
    }

    /**
     * 包含取消和确定的确认框
     */
    protected void showConfirmDialog(String title, String content, MaterialDialog.SingleButtonCallback simpleCallback) {
        // The dialog can't be dismissed by back or an outside tap; only the confirm button runs
        // the callback, and cancel just closes it.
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

    /**
     * The keyboard is hidden first so it doesn't stay on screen after the activity closes.
     */
    public void finishActivity() {
        hideSoftInput();
        this.finish();
    }

    @Override
    public void hideSoftInput() {
        // Toggling opens a hidden keyboard, so the toggle runs only when the keyboard is showing.
        if (KeyboardUtils.isSoftInputVisible(aty)) {
            KeyboardUtils.toggleSoftInput();
        }
    }



    /**
     * Default does nothing; subclasses override it. It gets true when every permission is already
     * granted or is granted on request, and false when only part of the list is granted.
     */
    public void requestPermissionResult(boolean isAllSuccess) {

    }


    //检查需要的权限，如果没有，就去申请，然后会执行回调requestPermissionResult
    public void checkPermission(String[] permiss, String perReminds) {
        // isGranted is true only when every permission in the array is held. Pressing cancel in
        // the dialog ends the flow without calling requestPermissionResult.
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

        // Runs the system request; the result arrives asynchronously in the callbacks below.
        XXPermissions.with(aty).permission(permis).request(new OnPermissionCallback() {

            // all is false when only part of the list was granted, so a partial grant is reported
            // as false.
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
                // never means the permission was permanently denied, so the dialog sends the user
                // to the app's settings page for the denied list. A denial that isn't permanent
                // shows nothing and doesn't call requestPermissionResult.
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

    /**
     * Keeps the audio across the asynchronous permission and dialog steps until chooseRingType
     * reads it; it is null until settingRing is called.
     */
    private MyAudio ringAudio = null;

    /**
     * Entry point for setting a ringtone; the result depends on WRITE_SETTINGS being granted.
     */
    public void settingRing(MyAudio audio) {
        ringAudio = audio;
        getSettingPermission();
    }


    //获取设置系统权限
    private void getSettingPermission() {
        // WRITE_SETTINGS is a special permission granted from a system settings screen, so the
        // user is told why before being sent there.
        if (XXPermissions.isGranted(aty, Permission.WRITE_SETTINGS)) {
            chooseRingType();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        // Unlike the checkPermission dialog, this one doesn't set cancelable(false), so the back
        // key can dismiss it.
        new MaterialDialog.Builder(this)
                .title("权限提示")
                .content("您需要打开系统设置的权限，用于设置系统铃声")
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .positiveText("去开启")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toSettingActivity();
                    }
                })
                .show();
    }

    private void toSettingActivity() {
        // Only onGranted is handled, so a refusal ends the flow quietly with no ringtone set.
        XXPermissions.with(this)
                .permission(Permission.WRITE_SETTINGS)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        chooseRingType();
                    }
                });

    }

    private void chooseRingType() {
        // The indices in the selection map to R.array.ring_items in order: 0 ringtone, 1 alarm, 2
        // notification. If the array order changes, the switch below must change too. No item is
        // preselected.
        new MaterialDialog.Builder(this)
                .title("设置铃声")
                .negativeText("取消")
                .positiveText("设置")
                .canceledOnTouchOutside(false)
                .items(R.array.ring_items)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Each selected type gets the same audio data. Choosing items 0 and 2
                        // calls setRing twice, for TYPE_RINGTONE and TYPE_NOTIFICATION; an empty
                        // selection sets nothing.
                        for (int i : which) {
                            switch (i) {
                                case 0:
                                    MediaFile.setRing(aty, RingtoneManager.TYPE_RINGTONE, ringAudio.getData());
                                    break;
                                case 1:
                                    MediaFile.setRing(aty, RingtoneManager.TYPE_ALARM, ringAudio.getData());
                                    break;
                                case 2:
                                    MediaFile.setRing(aty, RingtoneManager.TYPE_NOTIFICATION, ringAudio.getData());
                                    break;
                            }
                        }
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .show();
    }

}
