// Stand-in for the Flutter engine's messenger (the engine is the host and is not served here).
// Channels register their handlers under their names; the host side reaches them through
// DartExecutor.listen and DartExecutor.invokeMethod.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
