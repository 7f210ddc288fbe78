/*
 * Runs a lifecycle-aware service that shows a custom music-control notification and forwards its
 * button presses to the main activity. onCreate wires each notification button to an in-app
 * broadcast, builds the notification and registers a receiver for those broadcasts. A bound client
 * reaches the service through MusicBinder and pushes track state with updateNotificationShow,
 * which redraws the views and posts the notification. Each broadcast goes through UIControl, which
 * maps the action to an event name, adjusts the play or close state and hands the map to
 * mainActivity's event sink. The views, notification and manager are static, so every instance
 * shares them.
 */
package com.elnozo.networkdisk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;

import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import java.util.HashMap;
import java.util.Map;

public class MusicControlService extends LifecycleService {
    private String TAG = "MusicControlService";
    /**
     * Created in initRemoteViews and edited in place by updateNotificationShow before each repost.
     */
    private static RemoteViews remoteViews;
    private static Notification notification;
    /**
     * UIControl dereferences this for every handled broadcast, so it has to be assigned through
     * the service instance before any notification button is pressed.
     */
    public MainActivity mainActivity;
    private int NOTIFICATION_ID = 1;
    /**
     * Assigned in startForeground on every API level; updateNotificationShow and closeNotification
     * both use it.
     */
    private static NotificationManager manager;

    private MusicReceiver musicReceiver;

    /**
     * Starts true; the play button flips it in UIControl and the close button forces it to false.
     */
    private boolean isPlaying = true;
    private boolean isCollect = false;

    /**
     * Last values passed to updateNotificationShow, reused when the play button redraws the
     * notification; UIControl compares musicFrom with "local" to ignore collect presses.
     */
    private String musicName;
    private String musicFrom;

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs its onBind called so it can dispatch its lifecycle events; its
        // return value is replaced by a binder that exposes this service.
        super.onBind(intent);
        return new MusicBinder();
    }

    /**
     * Binder handed to bound clients; getService gives them this instance so they can call
     * updateNotificationShow or closeNotification.
     */
    public class MusicBinder extends Binder {
        public MusicControlService getService() {
            return MusicControlService.this;
        }
    }

    @Override
    public void onCreate() {
        // initRemoteViews must run before startForeground because the builder takes remoteViews;
        // startForeground also sets manager and, on API 26 and above, creates the channel.
        super.onCreate();
        initRemoteViews();
        startForeground();
        registerMusicReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(musicReceiver);
        super.onDestroy();
    }

    /**
     * Attaches one broadcast PendingIntent to each of the five buttons. All use request code 0,
     * yet they stay distinct because PendingIntent matching compares the intent action, which
     * differs per button; setPackage keeps delivery inside this app, where the receiver filters on
     * the same five actions.
     */
    private void initRemoteViews() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.music_control);

        Intent collectIntent = new Intent("collect");
        collectIntent.setPackage(getPackageName());
        PendingIntent collectPendingIntent = PendingIntent.getBroadcast(this, 0, collectIntent, pendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.music_collect_lin, collectPendingIntent);

        Intent prevIntent = new Intent("prev");
        prevIntent.setPackage(getPackageName());
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(this, 0, prevIntent, pendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.music_previous, prevPendingIntent);

        Intent playIntent = new Intent("play");
        playIntent.setPackage(getPackageName());
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, pendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.music_play_lin, playPendingIntent);

        Intent nextIntent = new Intent("next");
        nextIntent.setPackage(getPackageName());
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, pendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.music_next, nextPendingIntent);

        Intent closeIntent = new Intent("close");
        closeIntent.setPackage(getPackageName());
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, pendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.close_music, closePendingIntent);
    }

    /**
     * FLAG_IMMUTABLE exists from API 23; below that no flag is set. None of these intents needs
     * extras filled in by the sender, so making them immutable loses nothing.
     */
    private int pendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Only builds the notification and its tap action; the notification first appears when
     * updateNotificationShow posts it.
     */
    private void startForeground() {
        String CHANNEL_ONE_ID = "";
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; below that the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ONE_ID = createNotificationChannel("com.elnozo.networkdisk", "MusicControlService");
        }

        Intent intent = new Intent(this, MainActivity.class);
        // A custom action marks the launch as coming from a tap on the notification.
        intent.setAction("musicNoticeJump");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlags());

        // Ongoing and not auto-cancelled, so a swipe or a tap does not remove it; setOnlyAlertOnce
        // stops repeated posts under the same id from alerting again.
        notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_icon))
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }

    /**
     * Stores the track state for later redraws, then sets the play icon, the title and the collect
     * icon, and reposts under NOTIFICATION_ID so the existing notification is replaced. Example:
     * ("song", "online", true, false) shows the pause image, because a playing track offers pause,
     * and the un-collected image.
     */
    public void updateNotificationShow(String musicName, String musicFrom, boolean isPlaying, boolean isCollect) {
        this.musicName = musicName;
        this.musicFrom = musicFrom;
        this.isPlaying = isPlaying;
        this.isCollect = isCollect;
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.music_play_image, R.drawable.music_notice_pause);
        } else {
            remoteViews.setImageViewResource(R.id.music_play_image, R.drawable.music_notice_play);
        }
        remoteViews.setTextViewText(R.id.music_name, musicName);
        // Local tracks get a fixed not-collectable icon; a value other than "local" or "online"
        // leaves the collect icon as it was.
        if (musicFrom.equals("local")) {
            remoteViews.setImageViewResource(R.id.music_collect_img, R.drawable.music_collect_not);
        } else if (musicFrom.equals("online")) {
            if (isCollect) {
                remoteViews.setImageViewResource(R.id.music_collect_img, R.drawable.music_notice_collect);
            } else {
                remoteViews.setImageViewResource(R.id.music_collect_img, R.drawable.music_notice_un_collect);
            }
        }
        manager.notify(NOTIFICATION_ID, notification);
    }

    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("collect");
        intentFilter.addAction("play");
        intentFilter.addAction("prev");
        intentFilter.addAction("next");
        intentFilter.addAction("close");

        // From API 33 the receiver is registered as not exported, so it accepts broadcasts only
        // from this app, such as the package-scoped ones the buttons send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(musicReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicReceiver, intentFilter);
        }
    }

    /**
     * Passes each received action, with its tag as sender, to UIControl; it is registered only for
     * the five button actions.
     */
    public class MusicReceiver extends BroadcastReceiver {
        public static final String TAG = "MusicReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UIControl(action, TAG);
        }
    }

    /**
     * Turns a button action into a map keyed "eventName" and sends it to the activity's sink when
     * that sink is set; an action outside the five cases sends an empty map. The sender argument
     * is not read.
     */
    private void UIControl(String action, String sender) {
        Map<String, Object> map = new HashMap<>();
        switch (action) {
            case "collect":
                // Local music cannot be collected, so no event is sent
                if (musicFrom.equals("local")) {
                    return;
                }
                map.put("eventName", "musicNoticeCollect");
                break;
            case "play":
                // Toggles the state: playing true becomes false and sends musicNoticePause, then
                // the redraw swaps the icon back to the play image.
                isPlaying = !isPlaying;
                if (isPlaying) {
                    map.put("eventName", "musicNoticeResume");
                } else {
                    map.put("eventName", "musicNoticePause");
                }
                updateNotificationShow(musicName, musicFrom, isPlaying, isCollect);
                break;
            case "prev":
                map.put("eventName", "musicNoticePrevious");
                break;
            case "next":
                map.put("eventName", "musicNoticeNext");
                break;
            case "close":
                // Marks playback as stopped and removes the notification before the close event is
                // sent.
                isPlaying = false;
                map.put("eventName", "musicNoticeClose");
                closeNotification();
                break;
            default:
                break;
        }
        if (null != mainActivity.nativeMessageEventSink) {
            mainActivity.nativeMessageEventSink.success(map);
        }
    }

    public void closeNotification() {
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * High importance with lights, vibration and sound all off, so the notification is prominent
     * but silent. Creating a channel whose id already exists does not add a second one.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        chan.enableLights(false);
        chan.enableVibration(false);
        chan.setVibrationPattern(new long[]{0});
        chan.setSound(null, null);
        manager.createNotificationChannel(chan);
        return channelId;
    }

}
