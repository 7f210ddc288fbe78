/*
 * Creates one ImageTextureView for each platform view that Flutter requests, passing along the
 * activity, messenger and event sink given to the constructor. Creation arguments are decoded with
 * StandardMessageCodec, so args arrives as a map from which the view reads fileMediaId.
 */
package com.elnozo.networkdisk.image;

import android.content.Context;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class ImageTextureFactory extends PlatformViewFactory {
    private MainActivity mainActivity;
    private BinaryMessenger messenger;

    private EventChannel.EventSink events;

    public ImageTextureFactory(MainActivity mainActivity, BinaryMessenger messenger, EventChannel.EventSink eventSink) {
        super(StandardMessageCodec.INSTANCE);
        this.mainActivity = mainActivity;
        this.messenger = messenger;
        this.events = eventSink;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // All views built by this factory share the same activity, messenger and sink references.
        return new ImageTextureView(mainActivity, context,viewId,args,messenger,events);

    }
}
