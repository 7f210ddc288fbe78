/*
 * Checks whether a URL answers an HTTP GET with a successful status, using a fresh OkHttp client
 * per call.
 */
package com.elnozo.networkdisk.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    /**
     *地址是否可用
     * @return boolean
     */
    public static boolean judgeDownloadUriAvailable(String url){
        OkHttpClient client=new OkHttpClient.Builder().build();
        Request request=new Request.Builder().url(url).build();
        boolean isAvailable=false;
        try {
            // Blocking call, so it must run off the Android main thread.
            Response response=client.newCall(request).execute();
            if(response!=null){
                isAvailable=response.isSuccessful();
                response.close();
            }
        } catch (IOException e) {
            // Network failures fall through with false.
            e.printStackTrace();
        }
        return isAvailable;
    }
}
