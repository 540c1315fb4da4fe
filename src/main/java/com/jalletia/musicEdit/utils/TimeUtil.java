/*
 * Formats millisecond durations as hours:minutes:seconds:milliseconds text with zero-padded
 * fields, using the two padding helpers for each part.
 */
package com.jalletia.musicEdit.utils;

public class TimeUtil {
    public static String millsToString(long mills) {
        // Zero and negative input both give the all-zero string.
        if (mills <= 0) {
            return "00:00:00:000";
        } else {

            long seconds = mills / 1000;
            long minutes = seconds / 60;
            long millis = mills % 1000;

            String timeString = "";
            // Below one minute and below one hour the leading fields are a fixed "00"; otherwise
            // hours have no upper bound. For example, 3723045 ms gives seconds 3723, minutes 62
            // and millis 45, then hours 1, minutes 2 and seconds 3, so the result is
            // "01:02:03:045".
            if (seconds < 60) {
                timeString = "00:"
                        + "00:"
                        + unitFormat2(seconds)
                        + ":"
                        + unitFormat3(millis);
            } else if (minutes < 60) {
                seconds = seconds % 60;
                timeString = "00:"
                        + unitFormat2(minutes)
                        + ":"
                        + unitFormat2(seconds)
                        + ":"
                        + unitFormat3(millis);
            } else {
                long hours = minutes / 60;
                seconds = seconds % 60;
                minutes = minutes % 60;
                timeString = unitFormat2(hours)
                        + ":"
                        + unitFormat2(minutes)
                        + ":"
                        + unitFormat2(seconds)
                        + ":"
                        + unitFormat3(millis);
            }
            return timeString;
        }
    }

    /**
     * Pads 0 to 9 to two digits. Larger values keep all their digits, so 123 hours print as "123",
     * and negatives print without padding.
     */
    public static String unitFormat2(long num) {
        String retStr = null;
        if (num >= 0 && num < 10)
            retStr = "0" + Long.toString(num);
        else
            retStr = "" + Long.toString(num);
        return retStr;
    }

    /**
     * Pads to three digits, so 7 gives "007" and 45 gives "045".
     */
    public static String unitFormat3(long num) {
        String retStr = null;
        if (num >= 0 && num < 10) {
            retStr = "00" + Long.toString(num);
        } else if (num >= 10 && num < 100) {
            retStr = "0" + Long.toString(num);
        } else {
            retStr = "" + Long.toString(num);
        }
        return retStr;
    }

}
