package com.elnozo.networkdisk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.elnozo.networkdisk.service.MusicControlService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity the way Android does, with MusicControlService answering its bind; reads started activities. */
public final class Host {
    private Host() {
    }

    public static ActivityController<MainActivity> startMain(Intent intent) {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), MusicControlService.class);
        MusicControlService service = Robolectric.setupService(MusicControlService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The class name of the next activity that activity started, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
