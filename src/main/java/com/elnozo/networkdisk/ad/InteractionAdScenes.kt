/*
 * Four fixed scene constants, named in lowercase.
 */
package com.elnozo.networkdisk.ad

/**
 * 互动广告出现的场景
 */
enum class InteractionAdScenes {
    upload, download, abort, mine
}
