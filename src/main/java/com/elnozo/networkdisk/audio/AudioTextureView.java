/*
 * Hosts a GSY video player as a Flutter platform view that plays one audio source at a time. The
 * constructor reads requestUrl, fileSource, mediaPosition and isSystemFile from the creation
 * arguments. initView then builds the player, starts looping playback at mediaPosition seconds and
 * sends progress events to Flutter through the main activity's audioTextureEventSink. Playback
 * commands arrive on the "com.flutter.audio.plugin" method channel and act on that same
 * audioPlayer, and playSpecifiedAudio swaps the source using the builder that initView created.
 * dispose releases the player and detaches the channel handler.
 */
package com.elnozo.networkdisk.audio;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.elnozo.networkdisk.Control;
import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AudioTextureView extends Activity implements PlatformView, MethodChannel.MethodCallHandler {
    private String TAG = "AudioTextureView";

    private View view;
    StandardGSYVideoPlayer audioPlayer;
    /**
     * Start offset in seconds; every seek multiplies it by 1000 to get milliseconds, so 90 becomes
     * 90000.
     */
    private int mediaPosition = 0;
    /**
     * When true, a local path is used as given; when false it gets the external storage and
     * app-name prefix.
     */
    private boolean isSystemFile = false;
    private String requestUrl;
    private String fileSource;//文件是本地还是网络文件：local or network
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private MethodChannel methodChannel;
    /**
     * Static, so each new view overwrites it; the progress listener of every instance sends
     * through the activity assigned last.
     */
    private static MainActivity mainActivity;
    private static EventChannel.EventSink eventSink;

    /**
     * The unboxing casts need mediaPosition as an Integer and isSystemFile as a Boolean in args,
     * and an absent entry throws NullPointerException. initView runs before the channel handler is
     * set, so no command can reach a null audioPlayer.
     */
    public AudioTextureView(MainActivity activity, Context context, int id, Object args, BinaryMessenger binaryMessenger, EventChannel.EventSink eventSink) {
        Map<String, Object> params = (Map<String, Object>) args;
        requestUrl = (String) params.get("requestUrl");
        fileSource = (String) params.get("fileSource");
        mediaPosition = (int) params.get("mediaPosition");
        isSystemFile = (boolean) params.get("isSystemFile");
        mainActivity = activity;
        initView(context);

        //注册方法通道
        methodChannel = new MethodChannel(binaryMessenger, "com.flutter.audio.plugin");
        methodChannel.setMethodCallHandler(this);

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatch uses the "methodName" argument, not call.method. A null name makes the String
        // switch throw, and unknown names get no reply; every known name is answered.
        String methodName = call.argument("methodName");
        switch (methodName) {
            case "play":
                audioPlayer.onVideoResume();
                result.success(new HashMap<>());
                break;
            case "pause":
                audioPlayer.onVideoPause();
                result.success(new HashMap<>());
                break;
            case "stop":
                audioPlayer.release();
                audioPlayer.setVideoAllCallBack(null);
                result.success(new HashMap<>());
                break;
            case "speed":
                // toString accepts either a number or a string, so 1.5 and "1.5" both give 1.5f.
                String speed= call.argument("speed").toString();
                audioPlayer.setSpeed(Float.parseFloat(speed));
                result.success(new HashMap<>());
                break;
            case "seek":
                String position = call.argument("position").toString();
                // Converts seconds to milliseconds: position 12 seeks to 12000.
                audioPlayer.seekTo(Long.parseLong(position) * 1000);
                result.success(new HashMap<>());
                break;
            case "playSpecifiedAudio":
                playSpecifiedAudio(call);
                result.success(new HashMap<>());
                break;
            case "startPlayLogic":
                // Seeks to one second in; it does not call startPlayLogic.
                audioPlayer.seekTo(1000);
                result.success(new HashMap<>());
                break;
        }
    }


    /**
     * Runs synchronously inside initView, so opening the source holds up construction until the
     * retriever returns.
     */
    private void printMetadata() {
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        mmr.setDataSource(requestUrl);
        HashMap map = mmr.getMetadata().getAll();
        System.out.println(map);
        mmr.release();
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_simple_play, null);
        audioPlayer = view.findViewById(R.id.video_player);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        if (fileSource.equals("local")) {
            File sdPath = Environment.getExternalStorageDirectory();
            if (!isSystemFile) {
                // No separator is added before requestUrl, so it must begin with "/":
                // "/music/a.mp3" under storage root "/sdcard" and app name "App" becomes
                // "/sdcard/App/music/a.mp3".
                requestUrl = sdPath.getPath() + "/" + Control.getInstance().getAppName() + requestUrl;
            }
            gsyVideoOptionBuilder.setUrl(requestUrl).build(audioPlayer);
        } else {
            // Network sources are cached while they play; local ones are built without caching.
            gsyVideoOptionBuilder.setUrl(requestUrl).setCacheWithPlay(true).build(audioPlayer);
        }
        // Reads the metadata of the final URL, after a local path has got its prefix.
        printMetadata();
        // Must be set before startPlayLogic so that playback begins at the saved position.
        audioPlayer.setSeekOnStart(mediaPosition * 1000);
        audioPlayer.startPlayLogic();
        audioPlayer.setLooping(true);
        audioPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                System.out.println("progress===>>" + progress + "secProgress====>>" + secProgress + "currentPosition====>>" + currentPosition + "duration====>>" + duration);
                // A local file needs no buffering, so its secondary progress is always reported as
                // 100.
                if (fileSource.equals("local")) {
                    secProgress = 100;
                }
                Map<String, Object> paramsEvent = new HashMap<>();
                // The event type travels under the key "evenName"; the other entries copy the
                // listener's arguments, with currentPosition sent as "position".
                paramsEvent.put("evenName", "progressListener");
                paramsEvent.put("progress", progress);
                paramsEvent.put("secProgress", secProgress);
                paramsEvent.put("position", currentPosition);
                paramsEvent.put("duration", duration);
                mainActivity.audioTextureEventSink.success(paramsEvent);
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
        // Releases the player before removing the handler; after dispose, no channel call reaches
        // this view.
        audioPlayer.release();
        methodChannel.setMethodCallHandler(null);
    }

    /**
     * Switches to another track. As in initView, a local URL gets the storage and app-name prefix
     * unless isSystemFile is set.
     */
    private void playSpecifiedAudio(MethodCall call) {
        String url = call.argument("audioUrl");
        // Kept in the field because the delayed runnable reads it one second later.
        mediaPosition = (int) call.argument("mediaPosition");
        if (fileSource.equals("local") && !isSystemFile) {
            File sdPath = Environment.getExternalStorageDirectory();
            url = sdPath.getPath() + "/" + Control.getInstance().getAppName() + url;
        }
        // Stops the current source before the builder points the same player at the new URL.
        audioPlayer.release();
        // Unlike initView, this requests caching for local files too.
        gsyVideoOptionBuilder.setUrl(url).setCacheWithPlay(true).build(audioPlayer);
        gsyVideoOptionBuilder.build(audioPlayer);
        // Seek and start wait 1000 ms after the rebuild. A second playSpecifiedAudio within that
        // second changes mediaPosition before the earlier runnable reads it.
        audioPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                audioPlayer.setSeekOnStart(mediaPosition * 1000);
                audioPlayer.startPlayLogic();
            }
        },1000);


    }
}
