// Stand-in for the company base library com.mivetec.jar (not served): status and navigation bar colours.
package com.mivetec.jar.view.widget.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    public static void setStatusBarColor1(Activity activity, int topColorRes, int botColorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, topColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(activity, botColorRes));
    }
}
