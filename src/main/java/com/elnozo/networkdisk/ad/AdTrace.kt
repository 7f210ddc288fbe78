/*
 * Analytics events of the ad screens, sent with MobclickAgent the way AdSplashTextureView.traceEvent
 * does.
 */
package com.elnozo.networkdisk.ad

import com.elnozo.networkdisk.Control
import com.umeng.analytics.MobclickAgent

/**
 * Records event as the loadStatus attribute under the launcher_splash_ad event id, with the
 * application as context.
 */
fun traceLauncherEvent(event: String) {
    MobclickAgent.onEventObject(Control.getInstance(), "launcher_splash_ad", mapOf<String, Any>("loadStatus" to event))
}

/**
 * Same shape as traceLauncherEvent, under the splash_ad_load_sucess event id.
 */
fun traceSplashEvent(event: String) {
    MobclickAgent.onEventObject(Control.getInstance(), "splash_ad_load_sucess", mapOf<String, Any>("loadStatus" to event))
}

/**
 * Three attributes let one event id cover every action, scene and channel.
 */
fun traceInteractionEvent(action: String, scenes: String, channel: String) {
    MobclickAgent.onEventObject(
        Control.getInstance(), "interaction_ad",
        mapOf<String, Any>("action" to action, "scenes" to scenes, "channel" to channel)
    )
}
