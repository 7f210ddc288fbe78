/*
 * Drives the ad-free screen under Robolectric, opening it with a scene and an ad channel in its
 * intent, then checking its countdown, its close button and its tappable image. The main looper
 * only runs when a test idles it, so the screen's timers fire only as far as the clock is pushed.
 * Activities built before the screen stay alive, and afterwards the tests check which of them the
 * screen finished.
 */
package com.elnozo.networkdisk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elnozo.networkdisk.MainActivity;
import com.elnozo.networkdisk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdFreeActivityTest {

    /**
     * Builds the activity through create, start and resume with both extras set. The scene is
     * always home, and only the channel differs between calls.
     */
    private static AdFreeActivity open(String channel) {
        Intent intent = new Intent().putExtra("interactionAdScenes", "home").putExtra("interactionAdChannel", channel);
        return Robolectric.buildActivity(AdFreeActivity.class, intent).setup().get();
    }

    @Test
    public void countsDownThenFinishes() {
        AdFreeActivity activity = open("BEIZI");
        TextView timer = activity.findViewById(R.id.tv_ad_free_timer);
        String first = timer.getText().toString();
        // 4100 ms rather than 4000 gives the fourth tick a margin. For example, a first reading of
        // 10 s must read 6 s afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // The shown seconds are rounded up from the time left, so they fall each second.
        assertEquals(Integer.parseInt(first.replace(" s", "")) - 4, Integer.parseInt(timer.getText().toString().replace(" s", "")));
        // Back returns true but does not finish the screen by itself. The finish is expected only
        // after one more second of clock.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAlsoFinishesTheAdSdkPages() {
        // This bare Activity is expected to be finished together with the screen, while
        // MainActivity, started just after it, must stay open.
        Activity adPage = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity main = com.elnozo.networkdisk.Host.startMain(new Intent()).get();
        AdFreeActivity activity = open("BEIZI");
        activity.findViewById(R.id.tv_ad_free_colse).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(adPage.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void gifTapOpensVipCentreAndBaiduFinishesTheInteractionAd() {
        // With the first channel, tapping the image leaves the bare activity open. Only the second
        // channel's tap also finishes it, and finishes the screen itself.
        Activity adPage = Robolectric.buildActivity(Activity.class).setup().get();
        AdFreeActivity other = open("BEIZI");
        other.findViewById(R.id.iv_ad_free_gif).performClick();
        assertFalse(adPage.isFinishing());
        AdFreeActivity baidu = open("BAIDU");
        baidu.findViewById(R.id.iv_ad_free_gif).performClick();
        // The tap must start MainActivity with the specifiedRouter extra set to the VIP centre
        // route.
        Intent started = shadowOf(baidu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/vip/center/page", started.getStringExtra("specifiedRouter"));
        assertTrue(adPage.isFinishing());
        assertTrue(baidu.isFinishing());
    }
}
