/*
 * Counts a user's active downloads by decoding the JSON task list kept in shared preferences under
 * a per-user key and tallying entries marked ongoing; only the stored user id, not the stored
 * preferences, feeds the count.
 */
package com.elnozo.networkdisk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DownloadThreadPoolManager {
    public SharedPreferences preferences;
    public String userId;

    public DownloadThreadPoolManager(SharedPreferences preferences,String userId){
        this.preferences=preferences;
        this.userId=userId;
    }

    public int getRunningThreadNumber(Activity activity){
        SharedPreferences downloadFileListPreferences = activity.getSharedPreferences("login_user", Context.MODE_PRIVATE);
        String downloadFileListString = downloadFileListPreferences.getString("downloadFileList"+userId, "");
        Gson gson = new Gson();
        // Gson yields null for an empty string, so a missing key reaches the zero branch below.
        List<Map<String,Object>> downloadFileList=gson.fromJson(downloadFileListString,new TypeToken<List<Map<String,Object>>>(){}.getType());
        // No stored list yet
        if(downloadFileList==null){
            return 0;
        }
        int number=0;
        for(int i=0;i<downloadFileList.size();i++){
            Map<String,Object> downloadFileMap= downloadFileList.get(i);
            // Each entry needs a string fileTaskState; with states ongoing, paused, ongoing the
            // result is 2.
            if(((String) downloadFileMap.get("fileTaskState")).equals("ongoing")) {
                number++;
            }
        }
        return number;
    }
}
