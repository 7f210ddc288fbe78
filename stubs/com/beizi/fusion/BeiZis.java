// Stand-in for the BeiZi ad SDK (an ad service: not served, not rebuilt). It keeps whether the SDK
// was started and the personalised-ads choice; SplashAd refuses to load before init.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static String appId;
    private static boolean supportPersonalized = true;

    public static void init(Context context, String appId) {
        BeiZis.appId = appId;
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    static boolean isInit() {
        return appId != null;
    }
}
