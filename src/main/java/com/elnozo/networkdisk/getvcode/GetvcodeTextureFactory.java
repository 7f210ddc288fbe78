/*
 * Builds the native views behind the verification-code platform view. Flutter calls create once
 * for each embedded widget, and each call returns a new GetvcodeTextureView wired to the same
 * activity, messenger and event sink held here.
 */
package com.elnozo.networkdisk.getvcode;

import android.content.Context;

import com.elnozo.networkdisk.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

// 创建验证码PlatformView的工厂
public class GetvcodeTextureFactory extends PlatformViewFactory {
    private BinaryMessenger messenger;
    private MainActivity mainActivity;
    private EventChannel.EventSink events;

    public GetvcodeTextureFactory(MainActivity mainActivity, BinaryMessenger messenger, EventChannel.EventSink events) {
        // StandardMessageCodec decodes the creation parameters sent from Dart, so args reaches
        // create as decoded values such as a Map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.mainActivity = mainActivity;
        this.events = events;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // 传入处理消息通道的BinaryMessenger，以创建PlatformView
        return new GetvcodeTextureView(mainActivity, context, viewId, args, messenger, events);
    }
}
