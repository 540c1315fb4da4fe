/*
 * Abstract activity base that adds a Cha display, a crash-report helper, a file-usage label
 * builder, keyboard hiding on finish, and registry wrappers over ActivityManagerSanUtil keyed by
 * class simple name. A bus event whose data equals "notify_open_cha" enters showCha. On a
 * MainLaunchAty, showCha waits 1500 ms; on any other activity it calls show at once. show creates
 * one ChaAdvServer per activity on first use, and finish releases it. The static IS_SHOW_CHA flag
 * is shared by every instance of every subclass.
 */
package com.mivetec.lib_jar.view.aty;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mivetec.jar.code.BaseEvent;
import com.mivetec.jar.uitls.ActivityManagerSanUtil;
import com.mivetec.jar.uitls.EquipmentUtil;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.jar.view.aty.BaseSanAty;
import com.mivetec.lib_jar.AdvUtils;
import com.mivetec.lib_jar.R;
import com.mivetec.lib_jar.adv.ChaAdvServer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseNotifityAty extends BaseSanAty {

    /**
     * Shared by all instances. It is set before the delayed runnable is posted and cleared by
     * whichever path calls show first, so a pending delayed run shows at most once, and a later
     * non-launch call cancels a pending one.
     */
    private static boolean IS_SHOW_CHA = false;
    /**
     * Null until the first show that passes the agreement check, then kept for the activity's
     * life, so finish must check it before onDestory.
     */
    private ChaAdvServer mChaServer;

    /**
     * 状态栏颜色接口方法
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        setBlackTint(R.color.color_san_white, R.color.color_san_white);
    }

    @Override
    public void eventUpdate(Object obj) {
        super.eventUpdate(obj);
        if (obj instanceof BaseEvent) {
            BaseEvent baseEvent = (BaseEvent) obj;
            if (TextUtils.equals(baseEvent.getData(), "notify_open_cha")) {
                showCha();
            }
        }
    }

    public void showCha() {
        if (aty instanceof MainLaunchAty) {
            //启动页
            IS_SHOW_CHA = true;
            // Runs on the root view's handler after 1500 ms. If another showCha call reset the
            // flag in the meantime, this delayed call does nothing.
            mRootViewLL.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IS_SHOW_CHA) {
                        IS_SHOW_CHA = false;
                        show();
                    }
                }
            }, 1500);
        } else {
            IS_SHOW_CHA = false;
            show();
        }
    }

    private void show() {
        // ChaAdvServer.mIsShowCha is a static flag checked first; while it is true, nothing is
        // created, loaded or shown.
        if (!ChaAdvServer.mIsShowCha) {
            //没有弹广告
            if (SanSPUtils.isAgreeAppXieyi()) {
                //未同意用户协议，不加载广告
                if (mChaServer == null) {
                    // loadChaAd runs only when the server is first created, so repeated show calls
                    // reuse this instance without loading again.
                    mChaServer = new ChaAdvServer(aty);
                    mChaServer.loadChaAd();
                }
                // Display is skipped when EquipmentUtil reports the excluded channel string or
                // AdvUtils.isOpenHomCha returns false; the server is still created and loaded in
                // those cases.
                if (!TextUtils.equals(EquipmentUtil.getChannel(), "oppo") && AdvUtils.isOpenHomCha()) {
                    //Oppo包不加载插屏广告
                    mChaServer.showCha();
                }
            }
        }
    }

    //******************************************Bugly统计*******************************************/

    /**
     * 上传Bugly捕捉到的信息
     */
    public void upLoadBugly(Throwable throwable, String msg) {
        //创建对象并设置线程名称
        Thread crashThread = new Thread();
        //设置线程名称，此处的信息在多线程处理中，能较方便的发现问题所在
        crashThread.setName(msg);
        // The Thread is never started. It only carries msg, as its name, into the Bugly report
        // together with the throwable.
        CrashReport.postCatchedException(throwable, crashThread);
    }

    //******************************************文件统计*******************************************/

    /**
     * 文件使用统计
     */
    public void uploadFileLogPath(String filePath, int uploadType) {
        // A missing file is ignored without notice. The label is the file name, an underscore and
        // the file's MD5 hex string, for example a.pdf gives a.pdf_ followed by the digest, and
        // then a suffix chosen by uploadType.
        if (FileUtils.isFileExists(filePath)) {
            String name = FileUtils.getFileName(filePath);
            String FileMd5 = FileUtils.getFileMD5ToString(filePath);
            String nameMd5 = name + "_" + FileMd5;
            if (!StringUtils.isEmpty(nameMd5)) {
                // A label longer than 512 characters is cut to its first 510 before the suffix is
                // added; lengths of 511 and 512 are left whole.
                if (nameMd5.length() > 512) {
                    nameMd5 = nameMd5.substring(0, 510);
                }
                // Types 1 to 6 map to fixed suffixes; any other value, including 0 or a negative,
                // gets the catch-all suffix.
                switch (uploadType) {
                    case 1:
                        nameMd5 += "_导出到微信";
                        break;
                    case 2:
                        nameMd5 += "_导出到QQ";
                        break;
                    case 3:
                        nameMd5 += "_导出到钉钉";
                        break;
                    case 4:
                        nameMd5 += "_导出到相册";
                        break;
                    case 5:
                        nameMd5 += "_文件打印";
                        break;
                    case 6:
                        nameMd5 += "_导出到邮件";
                        break;
                    default:
                        nameMd5 += "_导出到其他";
                        break;
                }
                uploadFileLog(nameMd5);
            }
        }
    }


    public void finish(Class clas) {
        // Drops the registry entry stored under clas's simple name, which need not be this
        // activity's class, then runs the overriding finish below.
        removeActivity(clas);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            hideDialogLoading();
        }
    }

    @Override
    public void finish() {
        // Releases the Cha server first, then hides the keyboard while the window still exists;
        // the transition is set after super.finish so it applies to this exit.
        if (mChaServer != null) {
            mChaServer.onDestory();
        }
        hideSoftInput();
        super.finish();
        overridePendingTransition(R.anim.anim_in,
                R.anim.anim_out);
    }

    /************************************Aty管理****************************************************************************/
    public void saveActivity(Class clas) {
        // Keys are simple names, so classes with the same simple name in different packages map to
        // the same key.
        ActivityManagerSanUtil.getInstance().saveAty(clas.getSimpleName(), aty);
    }

    public void removeActivity(Class clas) {
        ActivityManagerSanUtil.getInstance().removeAty(clas.getSimpleName());
    }

    public boolean isHadActivity(Class clas) {
        if (ActivityManagerSanUtil.getInstance().isHadAty(clas.getSimpleName())) {
            return true;
        }
        return false;
    }

    public void clearAllActivity() {
        ActivityManagerSanUtil.getInstance().clearAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI only once the agreement flag is set; otherwise only
        // super sees them.
        if (SanSPUtils.isAgreeAppXieyi()) {
            //UM三方工具对接，必须同意协议
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /********************************有关键盘处理****************************************************************************/
    /**
     * Close the input method
     */
    public void hideSoftInput() {
        // toggleSoftInput flips the current state, so this visibility check keeps it from opening
        // a keyboard that was already hidden.
        if (KeyboardUtils.isSoftInputVisible(aty)) {
            KeyboardUtils.toggleSoftInput();
        }
    }

}
