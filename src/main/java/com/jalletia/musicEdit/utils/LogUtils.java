/*
 * Writes long messages to logcat at error level in pieces of LOG_MAXLENGTH characters, tagging
 * each piece with the tag plus "___" and its index.
 */
package com.jalletia.musicEdit.utils;

import android.util.Log;

public class LogUtils {
    private static String TAG = "appLog";
    private static boolean isPrintLog = true;
    private static int LOG_MAXLENGTH = 2000;
    public static void LogShow(String msg){
        if(isPrintLog){
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            // At most 100 pieces are written: 4500 characters give 0–2000, 2000–4000 and 4000–4500
            // as tags appLog___0 to ___2, and text past 200000 characters is not logged. A null
            // msg throws NullPointerException at length().
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(TAG + "___" + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(TAG + "___" + i,msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * Same chunking as above, but the caller's tag replaces TAG.
     */
    public static void LogShow(String tag,String msg){
        if(isPrintLog){
            int strLength = msg.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                //剩下的文本还是大于规定长度则继续重复截取并输出
                if (strLength > end) {
                    Log.e(tag + "___" + i, msg.substring(start, end));
                    start = end;
                    end = end + LOG_MAXLENGTH;
                } else {
                    Log.e(tag + "___" + i,msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

}
