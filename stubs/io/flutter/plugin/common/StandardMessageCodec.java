// Stand-in for Flutter's StandardMessageCodec (the engine is the host and is not served here).
// Messages pass between the stand-in host and the plugins as Java objects, so it only names the codec.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
