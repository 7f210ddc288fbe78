/*
 * Keeps one shared wrapper around the app's private "CIRCLEDEMO" preferences file for reading,
 * writing and removing string values. getInstance creates it lazily from the first context it
 * receives, and get, set and remove all work on that one file.
 */
package com.elnozo.networkdisk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppSharedPreferences {
    private SharedPreferences sharedPreferences;
    private static AppSharedPreferences appSharedPreferences;

    private AppSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("CIRCLEDEMO", Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized; later calls ignore their context and return the first instance.
     */
    public static AppSharedPreferences getInstance(Context context){
        if (appSharedPreferences ==null){
            appSharedPreferences = new AppSharedPreferences(context);
        }
        return appSharedPreferences;
    }

    /**
     * Returns "" both for a missing key and for a stored empty value, so callers cannot tell the
     * two apart.
     */
    public String get(String key){
        if (sharedPreferences == null){
            return "";
        }

        String result = sharedPreferences.getString(key,"");

        if (!TextUtils.isEmpty(result)){
            return result;
        }else {
            return "";
        }
    }

    public void set(String key,String value){
        if (sharedPreferences !=null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key,value);
            // commit writes synchronously on the calling thread before returning.
            editor.commit();
        }
    }

    /**
     * Commits once per key; passing no keys changes nothing.
     */
    public void remove(String...keys){
        for (String k:keys){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(k);
            editor.commit();
        }
    }
}
