/*
 * Exercises the music notification service that MainActivity holds. The service posts notification
 * 1 from remote views, and it turns broadcasts of the button actions into messages on the Flutter
 * engine's native channel. Each test starts MainActivity, records every message on that channel in
 * events, and fires buttons as broadcasts limited to this package. It then reads the notification
 * back by inflating its views. The last test lowers SDK_INT to 25 to cover posting without a
 * notification channel.
 */
package com.elnozo.networkdisk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnozo.networkdisk.Host;
import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MusicControlServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private MusicControlService service;
    private NotificationManager manager;

    @Before
    public void bind() {
        MainActivity activity = Host.startMain(new Intent()).get();
        // Listening first and clearing after drops anything sent during start-up, so each test
        // sees only the events its own presses cause.
        activity.getFlutterEngine().getDartExecutor().listen(MainActivity.NATIVE_MESSAGE_CHANNEL, events::add);
        events.clear();
        service = activity.getMusicControlService();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void press(String button) {
        // The package keeps the broadcast within this app. Idling then lets the receiver run
        // before the caller inspects events or the notification.
        app.sendBroadcast(new Intent(button).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shown() {
        // Inflating the content view into a throwaway FrameLayout gives real views whose text and
        // images can be read.
        Notification notification = shadowOf(manager).getNotification(1);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static int image(View view, int id) {
        // Compares drawables by the resource id they were created from, since the drawable objects
        // themselves would not be equal.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationShowsTheTrackAndPlayTogglesIt() {
        // With true then false, the notification shows the pause image and the un-collect image.
        // The next test's false then true shows the collect image instead.
        service.updateNotificationShow("Song", "online", true, false);
        View view = shown();
        assertEquals("Song", ((TextView) view.findViewById(R.id.music_name)).getText().toString());
        assertEquals(R.drawable.music_notice_pause, image(view, R.id.music_play_image));
        assertEquals(R.drawable.music_notice_un_collect, image(view, R.id.music_collect_img));

        // Each press flips the state. The first press sends the pause event and swaps in the play
        // image, and the second sends resume.
        press("play");
        assertEquals(List.of(Map.of("eventName", "musicNoticePause")), events);
        assertEquals(R.drawable.music_notice_play, image(shown(), R.id.music_play_image));
        press("play");
        assertEquals(Map.of("eventName", "musicNoticeResume"), events.get(1));
    }

    @Test
    public void buttonsSendTheirEventsAndLocalMusicIsNotCollected() {
        service.updateNotificationShow("Song", "online", false, true);
        assertEquals(R.drawable.music_notice_collect, image(shown(), R.id.music_collect_img));
        press("collect");
        press("prev");
        press("next");
        // For a local track the collect image becomes the not-collectable one. The later collect
        // press sends nothing, as the expected list holds only the first collect event.
        service.updateNotificationShow("Local song", "local", true, false);
        assertEquals(R.drawable.music_collect_not, image(shown(), R.id.music_collect_img));
        press("collect");
        press("close");
        assertEquals(List.of(Map.of("eventName", "musicNoticeCollect"), Map.of("eventName", "musicNoticePrevious"),
                Map.of("eventName", "musicNoticeNext"), Map.of("eventName", "musicNoticeClose")), events);
        // Close both sends its event and removes notification 1.
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void notificationIsPostedAndClosedBelowApi26() {
        // A new process on an API 25 device, where no notification channel is made.
        ReflectionHelpers.setStaticField(MusicControlService.class, "manager", null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            MusicControlService old = Robolectric.buildService(MusicControlService.class).create().get();
            old.updateNotificationShow("Song", "online", true, false);
            assertEquals("Song", ((TextView) shown().findViewById(R.id.music_name)).getText().toString());
            old.closeNotification();
            assertNull(shadowOf(manager).getNotification(1));
        } finally {
            // Restoring in finally keeps the lowered level from leaking into later tests that run
            // in the same JVM.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
    }
}
