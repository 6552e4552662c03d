// Stand-in for the UMeng share SDK's PlatformConfig (no Maven registry serves it): keeps the keys
// the app gives; there is no real share or sign-in service behind them.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    /** Keys given by the app, by platform ("weixin", "sina", "qzone"): {id, secret}. */
    static final Map<String, String[]> keys = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        keys.put("weixin", new String[]{appId, secret});
    }

    public static void setSinaWeibo(String key, String secret) {
        keys.put("sina", new String[]{key, secret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("qzone", new String[]{appId, appKey});
    }
}
