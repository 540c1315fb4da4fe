/*
 * Shows toasts through the application context and keeps one static Toast, so each new message
 * cancels the one still on screen instead of queuing behind it.
 */
package com.jalletia.musicEdit.utils;

import android.widget.Toast;

import com.jalletia.musicEdit.App;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * The last toast shown, shared by both methods.
     */
    private static Toast toast;

    public static void showLongToast(String message){
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(App.getContext(), message,Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShortToast(String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
