/*
 * Thin wrappers over android.util.Log that put every message under the tag NetworkDisk, at debug,
 * info or error level.
 */
package com.elnozo.networkdisk.log

import android.util.Log

/**
 * The app's log, under one tag.
 */
object LogTools {
    private const val TAG = "NetworkDisk"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
