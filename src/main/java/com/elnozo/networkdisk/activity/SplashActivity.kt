/*
 * Startup screen that either goes straight to MainActivity or shows a BeiZi splash ad first. A VIP
 * user, or one who hasn't agreed to the agreement, skips the ad after 500 ms. Otherwise the ad is
 * requested, shown as soon as it loads, and leaves for MainActivity when it fails or closes.
 * canJumpImmediately ties the close to the lifecycle. It is true only while the activity is in the
 * foreground, so a close that arrives while paused is held back until the next onResume.
 */
package com.elnozo.networkdisk.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.elnozo.networkdisk.Control
import com.elnozo.networkdisk.MainActivity
import com.elnozo.networkdisk.ad.AdTextureRegistrant
import com.elnozo.networkdisk.ad.AdUIUtils
import com.elnozo.networkdisk.ad.traceSplashEvent
import com.elnozo.networkdisk.databinding.ActivitySplashBinding
import com.elnozo.networkdisk.log.LogTools

class SplashActivity : ComponentActivity() {
    private val TAG = "SplashActivity"

    // 貝滋开屏广告
    private var mSplashAd: SplashAd? = null

    //广告时长设置
    private val mTotalTime = 5000

    /**
     * Starts false. Each onResume sets it true and each onPause clears it; a close during a pause
     * also sets it true to request the jump.
     */
    private var canJumpImmediately = false

    private val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val pref = getSharedPreferences("login_user", MODE_PRIVATE)
        // VIP is stored as a string, and only "1" counts; the default is "0".
        val isVip1 = pref.getString("isVip", "0")
        if (isVip1?.toInt() == 1) {
            Handler(Looper.getMainLooper()).postDelayed({
                jump()
            }, 500)
            return
        }
        if (Control.getInstance().isAgreeAgreement()) {
            //初始化广告
            initSplashAd()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                jump()
            }, 500)
        }
    }

    override fun onResume() {
        super.onResume()
        // True here only if the ad closed while the activity was paused. On the first resume it is
        // still false, so nothing jumps.
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        canJumpImmediately = false
    }

    override fun onDestroy() {
        // The ad is cancelled before super.onDestroy so it stops together with this activity.
        mSplashAd?.cancel(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Home and back are both consumed, so the user can't leave the splash by key.
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 初始化开屏广告，并向服务器发出广告请求
     */
    private fun initSplashAd() {
        AdTextureRegistrant.initSplashAd(applicationContext)
        // 创建开屏广告
        val ad = SplashAd(
            this,
            null,
            "YOUR_BEIZI_SPLASH_AD_ID",
            object :
                AdListener {
                override fun onAdTick(millisUnitFinished: Long) {}

                // A load failure jumps at once and doesn't wait for the foreground check.
                override fun onAdFailedToLoad(code: Int) {
                    //广告加载失败
                    jump()
                    LogTools.error("$TAG BeiZi Splash --- onAdFailedToLoad, errorCode = $code")
                    traceSplashEvent("failed")
                }

                override fun onAdLoaded() {
                    //广告加载成功，可以开始展示
                    traceSplashEvent("success")
                    // The ad is shown as soon as it loads, into frameAdSplashContainer.
                    show()
                    LogTools.info("$TAG BeiZi Splash --- onAdLoaded")
                }

                override fun onAdShown() {
                    //广告展示成功
                    binding.ivSplashBg.visibility = View.GONE
                    binding.frameAdSplashLogo.visibility = View.VISIBLE
                    LogTools.info("$TAG BeiZi Splash --- onAdShown")
                    traceSplashEvent("show_success")
                }

                override fun onAdClicked() {
                    LogTools.info("$TAG BeiZi Splash --- onAdClicked")
                    traceSplashEvent("click")
                }

                override fun onAdClosed() {
                    //广告关闭
                    jumpWhenCanClick()
                    LogTools.info("$TAG BeiZi Splash --- onAdClosed")
                    traceSplashEvent("close")
                }
            }, mTotalTime
        )
        // 拉取广告
        ad.loadAd(
            AdUIUtils.getScreenWidthDp(this).toInt(),
            AdUIUtils.getScreenHeightDp(this).toInt() - 90
        )
        traceSplashEvent("request")
        // The ad is kept so that show and onDestroy can reach it.
        mSplashAd = ad
    }

    private fun show() {
        mSplashAd?.show(binding.frameAdSplashContainer)
        traceSplashEvent("show")
    }

    /**
     * In the foreground it jumps now; when paused it only sets the flag, and onResume then calls
     * back here with it true.
     */
    private fun jumpWhenCanClick() {
        if (canJumpImmediately) {
            jump()
        } else {
            canJumpImmediately = true
        }
    }

    private fun jump() {
        startActivity(
            Intent(applicationContext, MainActivity::class.java)
        )
        // Finishing the splash keeps back from MainActivity from returning to it.
        finish()
    }
}
