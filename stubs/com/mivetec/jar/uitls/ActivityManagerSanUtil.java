// Stand-in for the company base library com.mivetec.jar (not served): a registry of open screens by name.
package com.mivetec.jar.uitls;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityManagerSanUtil {

    private static final ActivityManagerSanUtil INSTANCE = new ActivityManagerSanUtil();
    private final Map<String, Activity> atys = new LinkedHashMap<>();

    public static ActivityManagerSanUtil getInstance() {
        return INSTANCE;
    }

    public void saveAty(String name, Activity activity) {
        atys.put(name, activity);
    }

    public void removeAty(String name) {
        atys.remove(name);
    }

    public boolean isHadAty(String name) {
        Activity activity = atys.get(name);
        return activity != null && !activity.isFinishing();
    }

    /** Finishes every registered screen and forgets them. */
    public void clearAll() {
        for (Activity activity : atys.values()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        atys.clear();
    }
}
