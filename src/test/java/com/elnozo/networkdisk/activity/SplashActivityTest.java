/*
 * Checks the splash screen both ways. With agreement given, it places one ad view in its container
 * and moves to MainActivity only once the ad has closed. With the VIP flag set, it skips the ad
 * and moves on after a delay. The main looper is pushed forward by hand so that the ad's timing
 * and the delay run.
 */
package com.elnozo.networkdisk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elnozo.networkdisk.Control;
import com.elnozo.networkdisk.Host;
import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void adShowsInContainerAndClosesIntoMainActivity() {
        Control.getInstance().preferences.edit().putBoolean("isAgreeAgreement", true).apply();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child is expected: the ad view added into the container frame.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_ad_splash_container)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_splash_bg).getVisibility());
        // No start yet, because the jump waits for the ad, which the six-second idle lets close.
        assertNull(Host.nextStarted(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(activity));
    }

    @Test
    public void vipWaitsHalfASecondThenGoesToMainActivity() {
        Control.getInstance().preferences.edit().putBoolean("isAgreeAgreement", true).putString("isVip", "1").apply();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started at creation. 500 ms of clock is enough for the delayed start to fire.
        assertNull(Host.nextStarted(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), Host.nextStarted(activity));
    }
}
