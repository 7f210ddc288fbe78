package com.elnozo.networkdisk.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the activities that are alive, registered by the application. An activity whose class is
 * outside the app's own package is an ad SDK's page, such as an interaction ad.
 */
object ActivityLifecycleUtils : Application.ActivityLifecycleCallbacks {
    private const val APP_PACKAGE = "com.elnozo.networkdisk"
    private val activities = mutableListOf<Activity>()

    private fun isOther(activity: Activity) = !activity.javaClass.name.startsWith("$APP_PACKAGE.")

    /**
     * Finishes every live page that is not the app's own, leaving the app's screens.
     */
    fun finishOtherActivity() {
        activities.filter { isOther(it) }.forEach { it.finish() }
    }

    /**
     * The most recent live interaction-ad page, or null.
     */
    fun getInteractionAdActivity(): Activity? = activities.lastOrNull { isOther(it) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
