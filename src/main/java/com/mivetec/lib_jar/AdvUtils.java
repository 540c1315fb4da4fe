/*
 * Holds the ad slot codes and answers whether the home interstitial is on, by asking MemberSanUtil
 * with ADV_CHA.
 */
package com.mivetec.lib_jar;

import com.mivetec.jar.uitls.MemberSanUtil;

public class AdvUtils {

    /** 插屏广告位 */
    public static final int ADV_CHA = 2;
    /** 信息流广告位 */
    public static final int ADV_FLOW = 4;

    /**
     * 首页插屏广告是否开启
     */
    public static boolean isOpenHomCha() {
        return MemberSanUtil.isOpenAdv(ADV_CHA);
    }
}
