/*
 * Drives MainActivity under Robolectric the way the Dart side would. Each test starts it through
 * Host.startMain, so MusicControlService answers the bind; it then listens on an event channel
 * with a recording Sink, creates platform views by their registered names and invokes method
 * channels with a Reply. Delayed behaviour is reached by advancing the paused main looper's clock,
 * so scheduled events fire without real waiting. The cases cover the native route and orientation
 * messages, the splash ad, audio playback controls and file sources, the slider's JS bridge, and
 * which copy of a file the document view shows.
 */
package com.elnozo.networkdisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.elnozo.networkdisk.ad.AdTextureRegistrant;
import com.elnozo.networkdisk.getvcode.GetvcodeTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Plays the Dart side of an event channel: keeps what arrives. */
    static class Sink implements EventChannel.EventSink {
        /**
         * Events are kept in arrival order; tests read the first entry, the last one or the count.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void success(Object event) {
            events.add(event);
        }
    }

    /** Plays the Dart side of a method call. */
    static class Reply implements MethodChannel.Result {
        /**
         * Holds only the latest result, so a Reply reused across calls shows the last one.
         */
        Object value;

        @Override
        public void success(Object result) {
            value = result;
        }
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void nativeMessagesCarryTheRouterAndOrientation() {
        Context app = RuntimeEnvironment.getApplication();
        // Auto-rotate is turned on and an accelerometer is added before the activity starts, so
        // the listener created on listen has a sensor to receive events from.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // The route is on the launch intent before anything listens, so it can only be delivered
        // when listen is called.
        MainActivity activity = Host.startMain(new Intent().putExtra("specifiedRouter", "/vip/center/page")).get();
        Sink sink = new Sink();
        // listen triggers onListen, which sends the pending route before anything else, so it is
        // the first event.
        activity.getFlutterEngine().getDartExecutor().listen(MainActivity.NATIVE_MESSAGE_CHANNEL, sink);
        assertEquals(Map.of("eventName", "specifiedRouter", "specifiedRouter", "/vip/center/page"), sink.events.get(0));
        // Non-null only if the bind that Host set up reached onServiceConnected.
        assertNotNull(activity.getMusicControlService());
        // Held on its side: the phone lies as in landscape, turned right.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{-9.8f, 0f, 0f}).build());
        // Gravity along negative x, with y and z zero, must give landscapeRight; the event name is
        // spelled as the listener sends it.
        assertEquals(Map.of("eventName", "listenerScreenOrientationEven", "screenOrientation", "landscapeRight"),
                sink.events.get(sink.events.size() - 1));
    }

    @Test
    public void splashAdViewReportsTheEndOfTheAd() {
        // The agreement flag is stored before initAd runs, so the ad setup sees it.
        Control.getInstance().preferences.edit().putBoolean("isAgreeAgreement", true).apply();
        AdTextureRegistrant.Companion.initAd(Control.getInstance());
        MainActivity activity = Host.startMain(new Intent()).get();
        Sink sink = new Sink();
        // Listening before the view exists means its first event is recorded.
        activity.getFlutterEngine().getDartExecutor().listen("com.flutter.ad.texture.eventChannel", sink);
        activity.createPlatformView("plugins.flutter.io/ad_splash_texture_view", null);
        // 6000 ms of looper time lets the splash run to its end without real waiting.
        idle(6000);
        // Exactly one event is expected, in the map shape AdEventModel.encode builds.
        assertEquals(List.of(Map.of("type", 1000, "event", 3000)), sink.events);
    }

    @Test
    public void audioViewPlaysAndReportsProgress() {
        String url = "https://media.test/a.mp3";
        // The shadow player can prepare only sources registered with it; this one reports a
        // duration of 60000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity activity = Host.startMain(new Intent()).get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        Sink sink = new Sink();
        dart.listen(MainActivity.AUDIO_CHANNEL, sink);
        // The map is the creation arguments the factory's codec passes on: source, start position
        // and whether it is a system file.
        PlatformView net = activity.createPlatformView("plugins.flutter.io/audio_texture_view",
                Map.of("requestUrl", url, "fileSource", "net", "mediaPosition", 0, "isSystemFile", false));
        idle(2500);
        Map<?, ?> progress = (Map<?, ?>) sink.events.get(sink.events.size() - 1);
        // The key is spelled evenName, as the view sends it, and the duration arrives as a Long.
        assertEquals("progressListener", progress.get("evenName"));
        assertEquals(60000L, progress.get("duration"));
        Reply reply = new Reply();
        dart.invokeMethod("com.flutter.audio.plugin", "call", Map.of("methodName", "pause"), reply);
        // A pause is answered with an empty map.
        assertEquals(new HashMap<>(), reply.value);
        int events = sink.events.size();
        idle(3000);
        // Three seconds pass with no new event, so progress reports stop while paused.
        assertEquals(events, sink.events.size());
        // The position is in seconds: after seek 30, play and 1.5 s, the reported position must be
        // at least 30000 ms.
        dart.invokeMethod("com.flutter.audio.plugin", "call", Map.of("methodName", "seek", "position", 30), reply);
        dart.invokeMethod("com.flutter.audio.plugin", "call", Map.of("methodName", "play"), reply);
        idle(1500);
        Map<?, ?> resumed = (Map<?, ?>) sink.events.get(sink.events.size() - 1);
        assertTrue((Long) resumed.get("position") >= 30000);
        Reply speed = new Reply();
        dart.invokeMethod("com.flutter.audio.plugin", "call", Map.of("methodName", "speed", "speed", 1.5), speed);
        // Changing the speed to 1.5 is also answered with an empty map.
        assertEquals(new HashMap<>(), speed.value);
        // A system file's path is used as given, also when the track is switched.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/system/media/a.ogg"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The second track has a different duration, so 90000 shows the switch reached it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/system/media/b.ogg"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        PlatformView system = activity.createPlatformView("plugins.flutter.io/audio_texture_view",
                Map.of("requestUrl", "/system/media/a.ogg", "fileSource", "local", "mediaPosition", 0, "isSystemFile", true));
        Reply switched = new Reply();
        dart.invokeMethod("com.flutter.audio.plugin", "call",
                Map.of("methodName", "playSpecifiedAudio", "audioUrl", "/system/media/b.ogg", "mediaPosition", 0), switched);
        assertEquals(new HashMap<>(), switched.value);
        idle(2500);
        // A 90000 ms duration can come only from b.ogg, opened at the path exactly as given.
        assertTrue(sink.events.stream().anyMatch(e -> Long.valueOf(90000).equals(((Map<?, ?>) e).get("duration"))));
        // Any other local file lies in the app folder; as on a device, the bare path can't be read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/music/c.mp3"), new IllegalArgumentException());
        // The media is registered only under <external storage>/<appName>/music/c.mp3, and reading
        // the bare path throws, so a 45000 duration shows the view joined the path to the app
        // folder.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(android.os.Environment.getExternalStorageDirectory() + "/"
                + Control.getInstance().getAppName() + "/music/c.mp3"), new ShadowMediaPlayer.MediaInfo(45000, 0));
        PlatformView local = activity.createPlatformView("plugins.flutter.io/audio_texture_view",
                Map.of("requestUrl", "/music/c.mp3", "fileSource", "local", "mediaPosition", 0, "isSystemFile", false));
        idle(2500);
        assertTrue(sink.events.stream().anyMatch(e -> Long.valueOf(45000).equals(((Map<?, ?>) e).get("duration"))));
        // Disposed views stop playing and take no more calls.
        net.dispose();
        system.dispose();
        local.dispose();
        // Counted after disposal; the following 3 s must add no progress event.
        events = sink.events.size();
        idle(3000);
        assertEquals(events, sink.events.size());
        // With every audio view disposed, invoking the audio method channel is expected to throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> dart.invokeMethod("com.flutter.audio.plugin", "call", Map.of("methodName", "play"), reply));
    }

    @Test
    public void sliderViewSendsJsBridgeEvents() throws Exception {
        MainActivity activity = Host.startMain(new Intent()).get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        Sink sink = new Sink();
        dart.listen(MainActivity.GETVCODE_CHANNEL, sink);
        // The platform view's root is a ViewGroup whose first child is the WebView.
        WebView web = (WebView) ((android.view.ViewGroup) activity.createPlatformView(
                "plugins.flutter.io/getvcode_texture_view", new HashMap<>()).getView()).getChildAt(0);
        // Asked before the page has loaded, it reloads and reports loading.
        dart.invokeMethod("com.flutter.getvcode.plugin", "call", Map.of("methodName", "getvcode"), new Reply());
        // Asked for a code before the page has loaded, the view sends loading as its first event.
        assertEquals(Map.of("evenName", "loading"), sink.events.get(0));
        // The object registered under nativeJsBridge is called directly, as page script would call
        // it.
        GetvcodeTextureView.NativeJsBridge bridge = (GetvcodeTextureView.NativeJsBridge) shadowOf(web).getJavascriptInterface("nativeJsBridge");
        bridge.receiveJsData("{\"ticket\":\"t1\"}");
        // The test waits briefly in real time and then runs the main looper, expecting the event
        // only after both.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The JS string is passed on unchanged as jsData, as the second event.
        assertEquals(Map.of("evenName", "receiveJsData", "jsData", "{\"ticket\":\"t1\"}"), sink.events.get(1));
    }

    @Test
    public void imageAndDocumentViewsAreBuilt() throws Exception {
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), Control.getInstance().getAppName());
        folder.mkdirs();
        // The file is written before the activity starts.
        java.nio.file.Files.writeString(new java.io.File(folder, "a.txt").toPath(), "text");
        MainActivity activity = Host.startMain(new Intent()).get();
        // Created with fileMediaId 7, the image view holds a PhotoView under R.id.image_texture.
        assertTrue(activity.createPlatformView("plugins.flutter.io/image_texture_view", Map.of("fileMediaId", 7)).getView()
                .findViewById(R.id.image_texture) instanceof com.github.chrisbanes.photoview.PhotoView);
        // Only the absence of an exception is checked; the reply is not read.
        activity.getFlutterEngine().getDartExecutor().invokeMethod("com.flutter.image.plugin", "call",
                Map.of("methodName", "lookOriginalImage", "originalImageUrl", "a.png"), new Reply());
        // The document view shows the full path, a blank line, then the content: "<folder>/a.txt",
        // a blank line, "text".
        assertEquals(folder + "/a.txt\n\ntext", documentShown(activity, "a.txt"));
    }

    /** What the document view that the Flutter side creates for this file shows; null when nothing. */
    private static String documentShown(MainActivity activity, String fileName) {
        android.view.ViewGroup reader = (android.view.ViewGroup) activity.createPlatformView(
                "plugins.flutter.io/document_texture_view", Map.of("fileName", fileName)).getView();
        // A reader with no child means nothing was found to show, returned as null.
        return reader.getChildCount() == 0 ? null : ((android.widget.TextView) reader.getChildAt(0)).getText().toString();
    }

    @Test
    public void documentViewTakesTheDocumentFolderCopyThenTheCacheCopy() throws Exception {
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), Control.getInstance().getAppName());
        java.io.File cache = new java.io.File(folder, "Cache");
        cache.mkdirs();
        java.nio.file.Files.writeString(new java.io.File(folder, "plan.txt").toPath(), "document copy");
        java.nio.file.Files.writeString(new java.io.File(cache, "plan.txt").toPath(), "cache copy");
        java.nio.file.Files.writeString(new java.io.File(cache, "minutes.txt").toPath(), "cached only");
        MainActivity activity = Host.startMain(new Intent()).get();
        // plan.txt is present both in the app folder and in Cache; the app folder copy is the one
        // shown.
        assertEquals(folder + "/plan.txt\n\ndocument copy", documentShown(activity, "plan.txt"));
        // minutes.txt exists only in Cache, so the cache copy and its path are shown.
        assertEquals(cache + "/minutes.txt\n\ncached only", documentShown(activity, "minutes.txt"));
        // A file found in neither folder leaves the reader empty.
        assertEquals(null, documentShown(activity, "absent.pdf"));
    }
}
