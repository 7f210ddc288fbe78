/*
 * Shows a splash screen that first initializes the ad SDK through AdTextureRegistrant.initApp and
 * waits for InitCallback to decide the route. Only a non-VIP user who has agreed to the agreement,
 * with ad init enabled, gets a SplashAd. Every other case opens MainActivity at once.
 * canJumpImmediately is shared by onResume, onPause and jumpWhenCanClick, so a close that happens
 * while the screen is paused waits until the next resume.
 */
package com.elnozo.networkdisk.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.elnozo.networkdisk.Control
import com.elnozo.networkdisk.MainActivity
import com.elnozo.networkdisk.ad.AdTextureRegistrant
import com.elnozo.networkdisk.ad.traceLauncherEvent
import com.elnozo.networkdisk.databinding.ActivitySplashBinding
import com.elnozo.networkdisk.log.LogTools
import com.elnozo.networkdisk.utils.AppConfigCallback

class LauncherActivity : ComponentActivity() {
    private val TAG = "LauncherActivity"
    private val mTotalTime = 5000

    private var canJumpImmediately = false
    private var mSplashAd: SplashAd? = null
    /**
     * Read and parsed once, on first use; only a stored value of 1 skips the ad, and null or any
     * other number shows it.
     */
    private val vipValue: Int? by lazy {
        Control.getInstance().preferences.getString("isVip", "0")?.toInt()
    }

    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val callback: AppConfigCallback = InitCallback()
        AdTextureRegistrant.initApp(applicationContext, callback)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation only arms the flag; a later resume with the flag already
        // set means the ad closed while paused, so it navigates.
        if (!canJumpImmediately) {
            canJumpImmediately = true
        } else {
            jump()
        }
    }

    override fun onPause() {
        super.onPause()
        // A pause, such as one caused by an ad click, disarms the flag so a close during that time
        // is deferred.
        canJumpImmediately = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad views are detached before the SDK object is destroyed and dropped.
        binding.frameAdSplashLogo.removeAllViews()
        if (mSplashAd != null) {
            mSplashAd!!.destroy()
            mSplashAd = null
        }
    }

    /**
     * Back and Home are consumed so the splash can't be left before the ad flow ends.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            LogTools.debug("$TAG backBt")
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private inner class InitCallback : AppConfigCallback {
        override fun onResponse(isInitAd: Boolean) {
            if (isInitAd) {
                val isAgreeValue = Control.getInstance().isAgreeAgreement()
                if ((vipValue == null || vipValue != 1) && isAgreeValue) {
                    LogTools.info("$TAG onCreate, init loadSplashAd view")
                    // Posted to the UI thread so the ad views are built there, whatever thread
                    // delivers the callback.
                    runOnUiThread {
                        AdTextureRegistrant.initSplashAd(applicationContext)
                        loadSplashAd()
                    }
                } else {
                    LogTools.info("$TAG onCreate, user isVip(vipValue = $vipValue) or don't agree(isAgreeValue = $isAgreeValue) agreement")
                    jump()
                }
            } else {
                LogTools.info("$TAG onCreate, isInitAd = false, jump MainActivity")
                jump()
            }
        }
    }


    private fun loadSplashAd() {
        // mTotalTime is passed as 5000; the ad renders into adSplash and frameAdSplashLogo.
        mSplashAd = SplashAd(
            this,
            binding.adSplash,
            binding.frameAdSplashLogo,
            mTotalTime,
            200,
            SplashAdListener()
        )
    }

    private fun show() {
        // Reached only from onAdLoaded; it does nothing if the ad was already released.
        if (mSplashAd != null) {
            mSplashAd!!.reportBiddingWin(2.0)
        }
    }

    private inner class SplashAdListener : AdListener {
        override fun onAdLoaded() {
            traceLauncherEvent("success")
            show()
            LogTools.info("$TAG Splash --- onAdLoaded")
        }

        override fun onAdShown() {
            // The static background is hidden and the ad container shown only once the ad is
            // actually displayed.
            binding.ivSplashBg.isVisible = false
            binding.frameAdSplashLogo.isVisible = true
            LogTools.info("$TAG Splash --- onAdShown")
            traceLauncherEvent("show_success")
        }

        override fun onAdFailedToLoad(code: Int) {
            // A load failure navigates straight away, without the pause check.
            jump()
            LogTools.error("$TAG Splash --- onAdFailedToLoad, errorCode = $code")
            traceLauncherEvent("failed")
        }

        override fun onAdClosed() {
            jumpWhenCanClick()
            LogTools.info("$TAG Splash --- onAdClosed")
            traceLauncherEvent("close")
        }

        override fun onAdTick(millisUnitFinished: Long) {}
        override fun onAdClicked() {
            LogTools.info("$TAG Splash --- onAdClicked")
            traceLauncherEvent("click")
        }
    }

    /**
     * finish removes the splash, so Back from MainActivity does not return here.
     */
    private fun jump() {
        LogTools.info("$TAG jump intent MainActivity")
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun jumpWhenCanClick() {
        // Example: the ad is clicked, so onPause sets the flag to false; the ad then closes and
        // sets it to true; onResume then sees true and jumps.
        if (canJumpImmediately) {
            jump()
        } else {
            canJumpImmediately = true
        }
    }
}
