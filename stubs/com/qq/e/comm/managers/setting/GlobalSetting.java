// Stand-in for the Tencent GDT (YLH) ad SDK (not served): keeps its global settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static int sPersonalizedState;

    /** 0: personalised ads on, 1: off. */
    public static void setPersonalizedState(int state) {
        sPersonalizedState = state;
    }

    public static int getPersonalizedState() {
        return sPersonalizedState;
    }
}
