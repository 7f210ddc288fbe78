/*
 * Builds the audio player views for the engine. AudioTextureRegistrant makes one factory when it
 * is attached, and each create call returns a new AudioTextureView that receives the values stored
 * here together with its own view id and creation arguments.
 */
package com.elnozo.networkdisk.audio;

import android.content.Context;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Creates one AudioTextureView per platform view request, and every view shares the activity,
 * messenger and event sink given here.
 */
public class AudioTextureFactory extends PlatformViewFactory {
    private MainActivity mainActivity;
    private BinaryMessenger messenger;
    private EventChannel.EventSink events;

    public AudioTextureFactory(MainActivity mainActivity, BinaryMessenger messenger, EventChannel.EventSink events) {
        // StandardMessageCodec decodes the creation arguments Dart sends, so args reaches the view
        // as the decoded map, such as requestUrl and fileSource.
        super(StandardMessageCodec.INSTANCE);
        this.mainActivity = mainActivity;
        this.messenger = messenger;
        this.events = events;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // A new view is made each time; viewId tells the views apart.
        return new AudioTextureView(mainActivity, context, viewId, args, messenger, events);
    }
}
