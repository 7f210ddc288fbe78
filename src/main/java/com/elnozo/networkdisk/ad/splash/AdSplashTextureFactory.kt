/*
 * Creates the splash platform view when Flutter embeds it and resumes it at once. It keeps only
 * the latest view, so lifecycle and key calls from the registrant reach that view. Before any view
 * exists these calls do nothing, and onKeyDown returns false.
 */
package com.elnozo.networkdisk.ad.splash

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdSplashTextureFactory(var eventSink: EventChannel.EventSink, var activity: Activity) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    private var splashTextureView: AdSplashTextureView? = null

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val textureView = AdSplashTextureView(eventSink, activity)
        textureView.onResume()
        splashTextureView = textureView
        return textureView
    }

    fun onResume() {
        splashTextureView?.onResume()
    }

    fun onPause() {
        splashTextureView?.onPause()
    }

    fun onDestroy() {
        splashTextureView?.onDestroy()
    }

    fun onKeyDown(keyCode: Int): Boolean {
        return splashTextureView?.onKeyDown(keyCode) ?: false
    }

}
