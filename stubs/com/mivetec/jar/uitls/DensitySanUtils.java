// Stand-in for the company base library com.mivetec.jar (not served): dp to px.
package com.mivetec.jar.uitls;

import com.blankj.utilcode.util.Utils;

public class DensitySanUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
