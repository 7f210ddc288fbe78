/*
 * Holds the ad SDK app id, the splash ad space id, and the integer codes sent to Flutter in splash
 * events.
 */
package com.elnozo.networkdisk.ad

class AdConstants {

    companion object {
        // 广告id
        const val APP_ID = "YOUR_BEIZI_APP_ID"
        // 开屏广告id
        const val SPACE_ID_SPLASH = "YOUR_SPLASH_SPACE_ID"

        // 开屏广告
        const val AD_SPLASH_TYPE = 1000

        // 开启工作空间项目
        const val AD_START_WORKSPACE_EVENT = 3000
    }

}
