package com.elnozo.networkdisk.ad

/**
 * An ad event for the Flutter side: type is the ad kind (AdConstants.AD_SPLASH_TYPE), event what
 * Dart should do (AdConstants.AD_START_WORKSPACE_EVENT).
 */
class AdEventModel(private val type: Int, private val event: Int) {
    /**
     * A map, the form the Flutter codec carries to Dart.
     */
    fun encode(): Map<String, Int> = mapOf("type" to type, "event" to event)
}
