/*
 * Checks the launch screen's routes into MainActivity: after a splash ad has shown and closed,
 * straight away for a VIP or for a user who has not agreed, and when the ad cannot load for lack
 * of network. Each test first writes the agreement flag and the VIP string into the shared
 * preferences. It then builds the activity and idles the main looper so that posted work runs.
 */
package com.elnozo.networkdisk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.elnozo.networkdisk.Control;
import com.elnozo.networkdisk.Host;
import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Writes both keys in one apply. It is called before each activity is built, so the values are
     * in place when that activity starts.
     */
    private void agree(boolean agreed, String isVip) {
        Control.getInstance().preferences.edit().putBoolean("isAgreeAgreement", agreed).putString("isVip", isVip).apply();
    }

    @Test
    public void adShowsThenClosesIntoMainActivity() {
        agree(true, "0");
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // While the ad is up, the splash background is hidden and the logo frame is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_splash_bg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_ad_splash_logo).getVisibility());
        // Back is consumed and the ad, closing on its own, still leads on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Six seconds of clock lets the ad run to its end. MainActivity must then be the next
        // start, and the launcher must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(activity));
        assertTrue(activity.isFinishing());
        // Closed while paused, the ad waits for the next resume to jump.
        ActivityController<LauncherActivity> paused = Robolectric.buildActivity(LauncherActivity.class).setup();
        paused.pause();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // Null here means no MainActivity start was queued at all while the activity was paused.
        assertNull(Host.nextStarted(paused.get()));
        paused.resume();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(paused.get()));
    }

    @Test
    public void vipOrNoAgreementGoesStraightToMainActivity() {
        // VIP "1" skips the ad even with agreement given. Agreement false later skips it even with
        // VIP "0".
        agree(true, "1");
        LauncherActivity vip = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(vip));
        agree(false, "0");
        LauncherActivity notAgreed = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(notAgreed));
    }

    @Test
    public void failedLoadGoesToMainActivity() {
        agree(true, "0");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                Control.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ad load fail. The background is therefore never hidden,
        // because no ad replaced it.
        shadowOf(cm).setActiveNetworkInfo(null);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(activity));
        assertFalse(activity.findViewById(R.id.iv_splash_bg).getVisibility() == View.GONE);
    }
}
