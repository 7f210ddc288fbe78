package com.elnozo.networkdisk.utils

/**
 * Answer of AdTextureRegistrant.initApp: whether the ad SDK may be started.
 */
interface AppConfigCallback {
    fun onResponse(isInitAd: Boolean)
}
