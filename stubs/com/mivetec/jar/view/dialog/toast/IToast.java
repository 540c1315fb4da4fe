// Stand-in for the company base library com.mivetec.jar (not served): a short warning toast.
package com.mivetec.jar.view.dialog.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

public class IToast {

    public static void showWarning(String msg) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }
}
