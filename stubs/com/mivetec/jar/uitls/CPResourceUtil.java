// Stand-in for the company base library com.mivetec.jar (not served): resource ids by name.
package com.mivetec.jar.uitls;

import com.blankj.utilcode.util.Utils;

public class CPResourceUtil {

    /** The app's R.string id of that name, 0 when there is none. */
    public static int getStringId(String name) {
        return Utils.getApp().getResources().getIdentifier(name, "string", Utils.getApp().getPackageName());
    }
}
