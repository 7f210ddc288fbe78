/*
 * Bridges the splash ad into Flutter: register opens an event channel, and when Dart starts
 * listening it stores the sink and activity on the shared instance and adds that instance to the
 * engine as a plugin. Attaching to the engine then builds one splash factory, registers it under
 * the splash view type and keeps it, so activity lifecycle and key calls can be forwarded to it.
 * The companion also starts the ad SDK and saves the personalized-ads choice in shared
 * preferences, which initAd reads back on each start.
 */
package com.elnozo.networkdisk.ad

import android.app.Activity
import android.content.Context
import com.beizi.fusion.BeiZis
import com.elnozo.networkdisk.Control
import com.elnozo.networkdisk.ad.splash.AdSplashTextureFactory
import com.elnozo.networkdisk.utils.AppConfigCallback
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class AdTextureRegistrant: FlutterPlugin {
    private var mActivity: Activity? = null
    private var mEventSink: EventChannel.EventSink? = null
    private var mSplashFactory: AdSplashTextureFactory? = null

    fun onResume() {
        mSplashFactory?.onResume()
    }

    fun onPause() {
        mSplashFactory?.onPause()
    }

    fun onDestroy() {
        mSplashFactory?.onDestroy()
    }

    fun onKeyDown(keyCode: Int): Boolean {
        return mSplashFactory?.onKeyDown(keyCode) ?: false
    }

    /**
     * Must run before onAttachedToEngine; if either field is still null there, no factory is
     * created and every forwarded call does nothing.
     */
    fun initParams(eventSink: EventChannel.EventSink, activity: Activity) {
        mActivity = activity
        mEventSink = eventSink
        // The engine does not attach a plugin twice, so a factory it already holds takes them here.
        mSplashFactory?.eventSink = eventSink
        mSplashFactory?.activity = activity
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mActivity?.let {
            mEventSink?.let {
                val splashTextureFactory = AdSplashTextureFactory(mEventSink!!, mActivity!!)
                binding.platformViewRegistry.registerViewFactory(
                    splashViewTypeId,
                    splashTextureFactory
                )

                splashTextureFactory.onResume()
                mSplashFactory = splashTextureFactory
            }
        }


    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        mActivity = null
        mEventSink = null
        mSplashFactory = null
    }

    companion object {
        private const val eventName = "com.flutter.ad.texture.eventChannel"
        private const val splashViewTypeId = "plugins.flutter.io/ad_splash_texture_view"
        const val spKey="isSupport"
        private const val spTag="SupportPersonalized"
        /**
         * 数据保存
         * */
        fun setSupportPersonalized(context: Context,isSupport:Boolean){
            // Only a false choice is sent to the SDK; a true choice is just stored.
            if (!isSupport){
                BeiZis.setSupportPersonalized(false)
            }
            context.getSharedPreferences(spTag, Context.MODE_PRIVATE).edit().putBoolean(spKey,isSupport).apply()
        }
        /**
         * Answers whether ads may start: only once the user has accepted the agreement.
         */
        fun initApp(context: Context, callback: AppConfigCallback) {
            callback.onResponse(Control.getInstance().isAgreeAgreement())
        }

        fun initSplashAd(context: Context) {
            initAd(context)
        }

        fun initAd(context:Context){
            BeiZis.init(context, AdConstants.APP_ID)
            // A missing key defaults to true, so personalization is turned off only after false
            // has been saved.
            if (!context.getSharedPreferences(spTag, Context.MODE_PRIVATE).getBoolean(spKey,true)) {
                BeiZis.setSupportPersonalized(false)
            }
        }

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdTextureRegistrant()
        }


        /*
        * 注册获取数据
        * */
        fun register(flutterEngine: FlutterEngine, activity: Activity) {
            val channel =
                EventChannel(flutterEngine.dartExecutor.binaryMessenger, eventName)
            channel.setStreamHandler(object : EventChannel.StreamHandler {
                // Each new listen overwrites the sink and activity on the same singleton before
                // adding it to the engine, which attaches it only once per engine.
                override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                    instance.initParams(events, activity)

                    // 注册插件
                    flutterEngine.plugins.add(instance)
                }

                override fun onCancel(arguments: Any?) {
                }


            })
        }

    }
}
