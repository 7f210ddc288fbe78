package com.elnozo.networkdisk.ad

/**
 * 广告SDK渠道; the name travels as the interactionAdChannel extra.
 */
enum class AdSdkChannel {
    BAIDU
}
