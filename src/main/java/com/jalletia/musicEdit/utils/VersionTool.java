/*
 * Answers whether the device runs at least a given Android release by comparing the runtime API
 * level in Build.VERSION.SDK_INT with a Build.VERSION_CODES constant. Each method is a plain
 * greater-or-equal test, so on a newer device every older check is true as well: on an API 34
 * device isAndroid15() is false, while isAndroid14() and all the lower ones are true. The
 * VERSION_CODES values are compile-time int constants inlined into the class, so the checks also
 * run on devices older than the named release.
 */
package com.jalletia.musicEdit.utils;

import android.os.Build;

/**
 * 操作系统判断版本是否多少
 */
public class VersionTool {

    /**
     * >= 15
     *
     * @return
     */
    public static boolean isAndroid15() {
        // VANILLA_ICE_CREAM is API 35, and the compile SDK must know the constant for this line to
        // build.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * >= 14
     *
     * @return
     */
    public static boolean isAndroid14() {
        // UPSIDE_DOWN_CAKE is API 34.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * >= 13
     *
     * @return
     */
    public static boolean isAndroid13() {
        // TIRAMISU is API 33.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * >= 12
     *
     * @return
     */
    public static boolean isAndroid12() {
        // S is API 31. 12L (32) also passes.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    }

    /**
     * >= 11
     *
     * @return
     */
    public static boolean isAndroid11() {
        // R is API 30.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /**
     * >= 10
     *
     * @return
     */
    public static boolean isAndroid10() {
        // Q is API 29.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /**
     * >= 9.0
     *
     * @return
     */
    public static boolean isAndroid9() {
        // P is API 28.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
    }

    /**
     * >= 8.1
     *
     * @return
     */
    public static boolean isAndroid81() {
        // O_MR1 is API 27, so plain 8.0 (26) gives false here but true in isAndroid8().
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
    }

    /**
     * >= 8.0
     *
     * @return
     */
    public static boolean isAndroid8() {
        // O is API 26.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /**
     * >= 7.1
     *
     * @return
     */
    public static boolean isAndroid71() {
        // N_MR1 is API 25.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1;
    }

    /**
     * >= 7.0
     *
     * @return
     */
    public static boolean isAndroid7() {
        // Uses the imported Build, the same class the other methods name in full; N is API 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * >= 6.0
     *
     * @return
     */
    public static boolean isAndroid6() {
        // M is API 23.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * >= 5.1
     *
     * @return
     */
    public static boolean isAndroid51() {
        // LOLLIPOP_MR1 is API 22.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * >= 5.0
     *
     * @return
     */
    public static boolean isAndroid5() {
        // LOLLIPOP is API 21.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * >= 4.4W
     *
     * @return
     */
    public static boolean isAndroid44w() {
        // KITKAT_WATCH is API 20, one above KITKAT, so a 4.4 phone at API 19 gives false here.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * >= 4.4
     *
     * @return
     */
    public static boolean isAndroid44() {
        // KITKAT is API 19.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * >= 4.3
     *
     * @return
     */
    public static boolean isAndroid43() {
        // JELLY_BEAN_MR2 is API 18.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * >= 4.2
     *
     * @return
     */
    public static boolean isAndroid42() {
        // JELLY_BEAN_MR1 is API 17.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * >= 4.1
     *
     * @return
     */
    public static boolean isAndroid41() {
        // JELLY_BEAN is API 16.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * >= 4.0
     *
     * @return
     */
    public static boolean isAndroid4() {
        // ICE_CREAM_SANDWICH is API 14. Level 15 (4.0.3) also passes.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
