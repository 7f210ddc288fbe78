/*
 * Converts between pixels and density-independent pixels and measures the status bar and screen;
 * the splash view uses these values to size its ad request.
 */
package com.elnozo.networkdisk.ad

import android.content.Context

class AdUIUtils {

    companion object {

        fun getStatusBarHeight(context: Context): Int {
            var statusBarHeight = 0
                // The status bar height is looked up by name among the platform's dimension
                // resources; an id of zero means it was not found, so 0 is returned.
                val resourceId: Int = context.applicationContext.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
                //根据资源ID获取响应的尺寸值
                if (resourceId > 0) {
                    statusBarHeight = context.applicationContext.resources.getDimensionPixelOffset(resourceId)
                }
            return statusBarHeight
        }

        fun getScreenHeightInPx(context: Context): Float {
            return context.resources.displayMetrics.heightPixels.toFloat()
        }

        fun getScreenHeightDp(context: Context): Float {
            // Status bar and screen height are each rounded to whole dp before being added; for
            // example, density 3 with 72 px and 2340 px gives 24 + 780 = 804.
            return px2dip(context, getStatusBarHeight(context).toFloat()).toFloat() + px2dip(context, getScreenHeightInPx(context))
                .toFloat()
        }

        fun getScreenWidthDp(context: Context): Float {
            val density: Float = context.resources.displayMetrics.density
            var screenWidth: Float = context.resources.displayMetrics.widthPixels.toFloat()

            if (density > 0) {
                screenWidth /= density
            }
            // The 0.5 is added without truncating, so callers that apply toInt() round to the
            // nearest value; for example, 1080 px at density 2.75 gives 392.7, which becomes 393.
            return screenWidth + 0.5f
        }
        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        fun px2dip(context: Context, pxValue: Float): Int {
            val scale: Float = context.resources.displayMetrics.density
            // For example, 100 px at density 3 gives 33.33 + 0.5, which truncates to 33.
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        fun dp2px(context: Context, dpValue: Float): Int {
            val scale: Float = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5).toInt() // +0.5是为了四舍五入
        }
    }
}
