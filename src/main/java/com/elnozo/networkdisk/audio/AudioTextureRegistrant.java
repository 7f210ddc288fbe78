/*
 * Registers a factory under the view type plugins.flutter.io/audio_texture_view once the plugin is
 * attached to an engine. The factory carries this activity, the engine's messenger and the sink
 * given at construction, so views created later can reach all three.
 */
package com.elnozo.networkdisk.audio;

import androidx.annotation.NonNull;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

/**
 * Registers the audio player as a Flutter platform view.
 */
public class AudioTextureRegistrant implements FlutterPlugin {
    private MainActivity mainActivity;
    private EventChannel.EventSink events;

    public AudioTextureRegistrant(MainActivity mainActivity, EventChannel.EventSink events) {
        this.mainActivity = mainActivity;
        this.events = events;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // Taken from the binding, so the views talk over the same engine the plugin was added to.
        BinaryMessenger messenger = binding.getBinaryMessenger();
        binding
                .getPlatformViewRegistry()
                .registerViewFactory("plugins.flutter.io/audio_texture_view", new AudioTextureFactory(mainActivity, messenger, events));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
