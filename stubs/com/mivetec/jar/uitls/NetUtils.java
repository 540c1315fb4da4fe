// Stand-in for the company base library com.mivetec.jar (not served): network state.
package com.mivetec.jar.uitls;

import com.blankj.utilcode.util.NetworkUtils;

public class NetUtils {

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
