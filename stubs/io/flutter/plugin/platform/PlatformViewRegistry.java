// Stand-in for Flutter's PlatformViewRegistry (the engine is the host and is not served here).
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
