// Stand-in for the Umeng share SDK (not served): keeps the platform settings; there is no share service here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** Marks share SDK 7.1.0 or later: the common SDK 9.3.x+ (UMConfigure.checkShareSdk) looks for this field and toasts when it is missing. */
    public static boolean isZyb = false;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Results of share screens; none is started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
