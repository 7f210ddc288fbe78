/*
 * Hosts the Flutter engine and connects native features to Dart. onCreate binds
 * MusicControlService, and configureFlutterEngine registers the image, document and ad views at
 * once, but the audio and slider views only when Dart starts listening on their channels.
 * Listening on the native message channel starts a fresh orientation listener and sends any
 * pending route from the current intent. onNewIntent replaces that intent, so a later route
 * reaches Dart the same way. Resume, pause, destroy and key events are passed to
 * AdTextureRegistrant.instance.
 */
package com.elnozo.networkdisk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import com.elnozo.networkdisk.ad.AdTextureRegistrant
import com.elnozo.networkdisk.audio.AudioTextureRegistrant
import com.elnozo.networkdisk.document.DocumentTextureRegistrant
import com.elnozo.networkdisk.getvcode.GetvcodeTextureRegistrant
import com.elnozo.networkdisk.image.ImageTextureRegistrant
import com.elnozo.networkdisk.listener.MyOrientoinListener
import com.elnozo.networkdisk.service.MusicControlService
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel

/**
 * The Flutter host screen. It registers the platform views, fills each public sink when Dart
 * starts listening on its event channel, binds the music notification service and hands a
 * specifiedRouter extra on to Dart as a native message.
 */
class MainActivity : FlutterActivity() {
    /**
     * Set in onListen and cleared in onCancel, so it is null while Dart isn't listening;
     * sendSpecifiedRouter then returns early and the route stays on the intent.
     */
    @JvmField
    var nativeMessageEventSink: EventChannel.EventSink? = null

    /**
     * Set when Dart listens on AUDIO_CHANNEL; the onCancel here leaves it set.
     */
    @JvmField
    var audioTextureEventSink: EventChannel.EventSink? = null

    /**
     * Set when Dart listens on GETVCODE_CHANNEL; the onCancel here leaves it set.
     */
    @JvmField
    var getvcodeTextureEventSink: EventChannel.EventSink? = null

    /**
     * There is one listener at a time: each onListen disables the previous one before creating a
     * new one bound to the new sink.
     */
    private var orientationListener: MyOrientoinListener? = null
    var musicControlService: MusicControlService? = null

    private val musicConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast expects the binder from MusicControlService; the service gets a reference
            // back to this activity before it is published here.
            val musicService = (service as MusicControlService.MusicBinder).service
            musicService.mainActivity = this@MainActivity
            musicControlService = musicService
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Cleared so callers see no service once the connection drops.
            musicControlService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BIND_AUTO_CREATE starts the service if it isn't running; onDestroy unbinds this same
        // connection.
        bindService(Intent(this, MusicControlService::class.java), musicConnection, Context.BIND_AUTO_CREATE)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // Their views send nothing through the sink they are given.
        flutterEngine.plugins.add(ImageTextureRegistrant(this, null))
        flutterEngine.plugins.add(DocumentTextureRegistrant(this, null))
        // The ad views are registered through a static helper rather than as a plugin instance.
        AdTextureRegistrant.register(flutterEngine, this)

        EventChannel(messenger, NATIVE_MESSAGE_CHANNEL).setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                nativeMessageEventSink = events
                // Without this, a second onListen would leave the old listener sending orientation
                // events to a sink Dart no longer reads.
                orientationListener?.disable()
                orientationListener = MyOrientoinListener(this@MainActivity, events).apply { enable() }
                // A route that came with the launch intent before Dart was listening is delivered
                // now, since the sink has just been set.
                sendSpecifiedRouter(intent)
            }

            override fun onCancel(arguments: Any?) {
                orientationListener?.disable()
                // With the sink null, a route arriving now stays on the intent until the next
                // onListen.
                nativeMessageEventSink = null
            }
        })
        // The audio and slider views send through these sinks, so they are registered once Dart
        // listens.
        EventChannel(messenger, AUDIO_CHANNEL).setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                audioTextureEventSink = events
                // Each onListen adds a registrant carrying the sink it was given, so the audio
                // views it creates send through that sink.
                flutterEngine.plugins.add(AudioTextureRegistrant(this@MainActivity, events))
            }

            override fun onCancel(arguments: Any?) {}
        })
        EventChannel(messenger, GETVCODE_CHANNEL).setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                getvcodeTextureEventSink = events
                // Same pattern as the audio channel: the slider view factory receives the sink
                // from this onListen.
                flutterEngine.plugins.add(GetvcodeTextureRegistrant(this@MainActivity, events))
            }

            override fun onCancel(arguments: Any?) {}
        })
    }

    /**
     * Brought to front with REORDER_TO_FRONT (the VIP offer), the new route is handed on at once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent current, so an onListen after this reads the new route rather than the
        // launch one.
        setIntent(intent)
        sendSpecifiedRouter(intent)
    }

    /**
     * Sends the specifiedRouter extra once Dart listens; it is removed so it is sent only once.
     */
    private fun sendSpecifiedRouter(intent: Intent) {
        // Example: launched with specifiedRouter "/vip/center/page" before Dart listens, the call
        // returns at the sink check; on listen the map {eventName: specifiedRouter,
        // specifiedRouter: /vip/center/page} is sent and the extra removed, so a later listen
        // sends nothing.
        val router = intent.getStringExtra(SPECIFIED_ROUTER) ?: return
        val sink = nativeMessageEventSink ?: return
        // Removed before sending, and only once a sink exists, so a route is neither lost nor
        // delivered twice.
        intent.removeExtra(SPECIFIED_ROUTER)
        sink.success(mapOf("eventName" to SPECIFIED_ROUTER, SPECIFIED_ROUTER to router))
    }

    override fun onResume() {
        super.onResume()
        // Passed to the ad registrant's singleton so it can follow the activity's lifecycle.
        AdTextureRegistrant.instance.onResume()
    }

    override fun onPause() {
        super.onPause()
        AdTextureRegistrant.instance.onPause()
    }

    override fun onDestroy() {
        // Ads and the orientation listener are stopped before super.onDestroy tears the engine
        // down.
        AdTextureRegistrant.instance.onDestroy()
        orientationListener?.disable()
        // Pairs with the bindService in onCreate.
        unbindService(musicConnection)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The ad gets the key first; when it returns true, the activity's default handling, such
        // as back, is skipped.
        return AdTextureRegistrant.instance.onKeyDown(keyCode) || super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * The three channel names must match the strings the Dart side opens.
         */
        const val NATIVE_MESSAGE_CHANNEL = "com.flutter.native.message.eventChannel"
        const val AUDIO_CHANNEL = "com.flutter.audio.texture.eventChannel"
        const val GETVCODE_CHANNEL = "com.flutter.getvcode.texture.eventChannel"
        /**
         * Used both as the intent extra key and as the eventName and map key of the message to
         * Dart.
         */
        private const val SPECIFIED_ROUTER = "specifiedRouter"
    }
}
