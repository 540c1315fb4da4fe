// Stand-in for the company base library com.mivetec.jar (not served): the user agreement popup.
// It shows itself and calls back true when the user agrees, false when not.
package com.mivetec.jar.view.dialog.pop;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;

public class XieyiCenterPop4 {

    public interface OnXieyiCallback {
        void onResult(boolean agree);
    }

    public XieyiCenterPop4(Activity activity, OnXieyiCallback callback) {
        String name = AppUtils.getAppName();
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用" + name + "！请您阅读并同意《用户协议》和《隐私政策》后使用本应用的全部功能。")
                .setCancelable(false)
                .setNegativeButton("不同意", (d, w) -> callback.onResult(false))
                .setPositiveButton("同意", (d, w) -> callback.onResult(true))
                .show();
    }
}
