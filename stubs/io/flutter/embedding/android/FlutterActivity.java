// Stand-in for Flutter's FlutterActivity (the engine is the host and is not served here). It makes
// the engine, lets the subclass configure it, and shows the platform views the host creates in a
// plain FrameLayout in place of the Flutter surface.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformView;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Host side: the Dart side embeds a view of this type; it is built and shown. */
    public PlatformView createPlatformView(String viewTypeId, Object args) {
        PlatformView view = flutterEngine.getPlatformViewsController().createView(this, viewTypeId, args);
        flutterView.addView(view.getView());
        return view;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.destroy();
        super.onDestroy();
    }
}
