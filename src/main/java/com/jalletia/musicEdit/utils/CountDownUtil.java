/*
 * Detects repeated clicks with one static timestamp shared by all callers: a call within the
 * window of the previous call is a double click, and every call restarts the window.
 */
package com.jalletia.musicEdit.utils;

public class CountDownUtil {
    private static long lastTime = 0;

    public static boolean isDoubleClick() {
        return isDoubleClick(300);
    }

    public static boolean isDoubleClick(long mill) {
        if (System.currentTimeMillis() - lastTime > mill) {
            lastTime = System.currentTimeMillis();
            return false;
        }
        lastTime = System.currentTimeMillis();
        return true;
    }
}
