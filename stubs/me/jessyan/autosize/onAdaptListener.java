package me.jessyan.autosize;

import android.app.Activity;

/** Stand-in for the AndroidAutoSize library's adaptation callback (not served). */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
