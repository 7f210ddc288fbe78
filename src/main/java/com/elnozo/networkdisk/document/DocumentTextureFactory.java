/*
 * Creates the Flutter platform view that shows a document. It keeps the activity, messenger and
 * event sink it was built with. On each create call it hands them to a new DocumentTextureView,
 * along with Flutter's context, view id and creation arguments. StandardMessageCodec decodes those
 * arguments, and the view reads them as a map.
 */
package com.elnozo.networkdisk.document;

import android.content.Context;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public class DocumentTextureFactory extends PlatformViewFactory {
    private MainActivity mainActivity;
    private BinaryMessenger messenger;
    private EventChannel.EventSink events;


    public DocumentTextureFactory(MainActivity mainActivity, BinaryMessenger messenger, EventChannel.EventSink events) {
        super(StandardMessageCodec.INSTANCE);
        this.mainActivity = mainActivity;
        this.messenger = messenger;
        this.events = events;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        return new DocumentTextureView(mainActivity, context, id, args, messenger, events);
    }
}
