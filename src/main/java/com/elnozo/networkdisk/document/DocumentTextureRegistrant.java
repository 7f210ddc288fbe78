/*
 * Flutter plugin that makes the document view available to Dart. When attached to an engine, it
 * registers a DocumentTextureFactory under the view type
 * "plugins.flutter.io/document_texture_view", which the Dart side must use exactly. The factory is
 * built with the engine's messenger plus the activity and sink passed in here. Detaching does
 * nothing.
 */
package com.elnozo.networkdisk.document;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class DocumentTextureRegistrant implements FlutterPlugin{
    private MainActivity mainActivity;
    private EventChannel.EventSink events;

    public DocumentTextureRegistrant(MainActivity mainActivity, EventChannel.EventSink events) {
        this.mainActivity = mainActivity;
        this.events = events;
    }

    // 实现FlutterPlugin的抽象方法onAttachedToEngine
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        binding
                .getPlatformViewRegistry()
                .registerViewFactory("plugins.flutter.io/document_texture_view", new DocumentTextureFactory(mainActivity, binaryMessenger, events));
    }

    // 实现FlutterPlugin的抽象方法onDetachedFromEngine
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }
}
