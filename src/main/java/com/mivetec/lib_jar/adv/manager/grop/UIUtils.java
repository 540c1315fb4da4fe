/*
 * Reads the screen size from the context's display metrics and converts pixels to dp. These values
 * size the ad requests, and removeFromParent lets an ad view move between containers.
 */
package com.mivetec.lib_jar.adv.manager.grop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告用到的屏幕工具
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is treated as 1, so the result stays the pixel width instead
        // of becoming infinite or negative.
        return getScreenWidthInPx(context) / (density <= 0 ? 1 : density);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 101 px at density 2 is 50.5,
        // plus 0.5 is 51.
        return (int) (px / (density <= 0 ? 1 : density) + 0.5f);
    }

    /** Detaches the view from its parent, so it can be added to another container. */
    public static void removeFromParent(View view) {
        // instanceof is also false for a null parent, so a view with no parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
