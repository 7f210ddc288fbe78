/*
 * Turns raw sensor angles into a named screen orientation and sends it to Flutter as a
 * listenerScreenOrientationEven event on each callback while auto-rotate is on. Nothing compares
 * the result with the previous value, so the same name is sent again and again. Callbacks start
 * only after enable() is called on the listener.
 */
package com.elnozo.networkdisk.listener;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class MyOrientoinListener extends OrientationEventListener {
    public Context context;
    public EventChannel.EventSink nativeMessageEventSink;
    public MyOrientoinListener(Context context, EventChannel.EventSink nativeMessageEventSink) {
        super(context);
        this.context = context;
        this.nativeMessageEventSink = nativeMessageEventSink;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        /**
         *  使用ContentResolver获取系统是否允许自动旋转的设置
         **/
        boolean isAutoRotateEnabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

        // The auto-rotate setting is read on every callback, so turning it off stops events at
        // once without unregistering the listener.
        if (!isAutoRotateEnabled) {
            return;
        }
        // -1表示无法判断方向
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        //当前的方向
        int currentOrientation = context.getResources().getConfiguration().orientation;
        Log.i("orientation=====>>", String.valueOf(orientation));
        // Angles outside the three bands below, such as 180, keep this default.
        String acquireOrientation = "portraitDown";
        // 利用手机方向的改变的相应数值来区分
        if ((orientation >= 0 && orientation < 10) || orientation > 340) {
            if(currentOrientation == Configuration.ORIENTATION_PORTRAIT || orientation == 9) {
                acquireOrientation = "portraitDown";
            } else {
                acquireOrientation = "portraitUp";
            }
        } else if (orientation > 260 && orientation < 290) {
            if(currentOrientation == Configuration.ORIENTATION_UNDEFINED){
                acquireOrientation = "portraitDown";
            } else {
                acquireOrientation = "landscapeLeft";
            }
        } else if (orientation > 70 && orientation < 100) {
            if(currentOrientation != 8){
                acquireOrientation = "landscapeRight";
            }
        }
        Map<String, Object> event = new HashMap<>();
        event.put("eventName", "listenerScreenOrientationEven");
        event.put("screenOrientation", acquireOrientation);
        nativeMessageEventSink.success(event);
    }
}
