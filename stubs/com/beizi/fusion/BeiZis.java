// Stand-in for the BeiZi ad SDK (an ad service: not served, not rebuilt). It keeps which application
// (process) started the SDK and the personalised-ads choice; SplashAd refuses to load before init.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    private static Context startedIn;
    private static boolean supportPersonalized = true;

    public static void init(Context context, String appId) {
        startedIn = context.getApplicationContext();
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    static boolean isInit(Context context) {
        return startedIn == context.getApplicationContext();
    }
}
