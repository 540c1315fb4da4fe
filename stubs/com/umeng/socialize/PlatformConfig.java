// Stand-in for the Umeng share SDK (not served): keeps the platform settings; there is no share service here.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String> CONFIG = new HashMap<>();

    public static void setWeixin(String id, String secret) { CONFIG.put("wx_id", id); CONFIG.put("wx_secret", secret); }
    public static void setWXFileProvider(String authority) { CONFIG.put("wx_provider", authority); }
    public static void setQQZone(String id, String key) { CONFIG.put("qq_id", id); CONFIG.put("qq_key", key); }
    public static void setQQFileProvider(String authority) { CONFIG.put("qq_provider", authority); }
    public static void setDing(String id) { CONFIG.put("ding_id", id); }
    public static void setDingFileProvider(String authority) { CONFIG.put("ding_provider", authority); }

    /** A kept setting (wx_id, wx_secret, wx_provider, qq_id, qq_key, qq_provider, ding_id, ding_provider). */
    public static String get(String key) {
        return CONFIG.get(key);
    }
}
