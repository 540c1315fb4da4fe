// Stand-in for the company base library com.mivetec.jar (not served): copy text, open the app's store page.
package com.mivetec.jar.uitls;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivetec.jar.view.dialog.toast.IToast;

public class ShareSanUtils {

    public static void copyTxt(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        IToast.showWarning("已复制");
    }

    public static void launchAppDetail(Context context) {
        launchAppDetail(context, context.getPackageName());
    }

    /** Opens the app's page in a store app; says so when there is none. */
    public static void launchAppDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            IToast.showWarning("未找到应用市场");
        }
    }
}
