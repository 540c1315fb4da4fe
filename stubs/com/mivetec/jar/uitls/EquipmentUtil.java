// Stand-in for the company base library com.mivetec.jar (not served): the app's channel.
package com.mivetec.jar.uitls;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class EquipmentUtil {

    /** The APP_CHANNEL meta-data of the manifest, or "" when there is none. */
    public static String getChannel() {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("APP_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }
}
