/*
 * Flutter plugin that, when attached to an engine, registers an ImageTextureFactory under the view
 * type plugins.flutter.io/image_texture_view, using that engine's binary messenger. The activity
 * and event sink come only from the constructor, and the factory captures them at registration, so
 * they must be set before the plugin is added.
 */
package com.elnozo.networkdisk.image;

import androidx.annotation.NonNull;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class ImageTextureRegistrant implements FlutterPlugin {
    private MainActivity mainActivity;
    private EventChannel.EventSink eventSink;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        binding
                .getPlatformViewRegistry()
                .registerViewFactory(
                    "plugins.flutter.io/image_texture_view",
                        new ImageTextureFactory(
                                mainActivity, messenger, eventSink));
    }

    /**
     * Detaching does no cleanup, so the registered factory is left as it is.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    public ImageTextureRegistrant(MainActivity mainActivity,EventChannel.EventSink eventSink){
        this.mainActivity = mainActivity;
        this.eventSink = eventSink;

    }


}
