/*
 * Once attached to a Flutter engine, registers the verification-code view factory under a fixed
 * view type so Dart code can embed the view; the activity and event sink given at construction are
 * passed on to that factory.
 */
package com.elnozo.networkdisk.getvcode;

import androidx.annotation.NonNull;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class GetvcodeTextureRegistrant implements FlutterPlugin {
    private MainActivity mainActivity;
    private EventChannel.EventSink events;

    public GetvcodeTextureRegistrant(MainActivity mainActivity, EventChannel.EventSink events) {
        this.mainActivity = mainActivity;
        this.events = events;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // android通过注册表来注册视图
        PlatformViewRegistry registry = flutterPluginBinding.getPlatformViewRegistry();
        BinaryMessenger messenger = flutterPluginBinding.getBinaryMessenger();
        // The string is the view type, and the Dart side must use exactly the same value or no
        // factory is found.
        registry.registerViewFactory("plugins.flutter.io/getvcode_texture_view", new GetvcodeTextureFactory(mainActivity, messenger, events));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // no-op
    }
}
