package com.elnozo.networkdisk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnozo.networkdisk.utils.ActivityLifecycleUtils;

/**
 * The application. It keeps the one instance the other classes reach through getInstance, the
 * "login_user" preferences the Flutter side writes (isVip, the agreement, the S3 region and
 * endpoint, the download lists), and it tracks the app's activities.
 */
public class Control extends Application {
    private static Control instance;
    public SharedPreferences preferences;

    public static Control getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("login_user", Context.MODE_PRIVATE);
        registerActivityLifecycleCallbacks(ActivityLifecycleUtils.INSTANCE);
    }

    /** Whether the user has accepted the user agreement; ads and analytics start only after it. */
    public boolean isAgreeAgreement() {
        return preferences.getBoolean("isAgreeAgreement", false);
    }

    /** Also the name of the app's folder on external storage. */
    public String getAppName() {
        return getString(R.string.app_name);
    }

    public String getRegionName() {
        return preferences.getString("regionName", "us-east-1");
    }

    /** The S3-compatible storage server. */
    public String getEndPoint() {
        return preferences.getString("endPoint", "https://s3.amazonaws.com");
    }
}
