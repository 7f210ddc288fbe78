/*
 * Shows a bottom-anchored prompt with an animated GIF that offers ad-free VIP access after an
 * interaction ad. The scene and channel extras are read once and passed to every tracking event.
 * Tapping close finishes this screen and calls ActivityLifecycleUtils.finishOtherActivity. Tapping
 * the GIF brings MainActivity forward on the VIP center route. A 5-second countdown closes the
 * screen by itself, and the back key is swallowed, so those three paths are the only ways out.
 */
package com.elnozo.networkdisk.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.elnozo.networkdisk.MainActivity
import com.elnozo.networkdisk.R
import com.elnozo.networkdisk.ad.AdSdkChannel
import com.elnozo.networkdisk.ad.traceInteractionEvent
import com.elnozo.networkdisk.databinding.ActivityAdFreeBinding
import com.elnozo.networkdisk.utils.ActivityLifecycleUtils

class AdFreeActivity : ComponentActivity() {
    private val viewBinding: ActivityAdFreeBinding by lazy {
        ActivityAdFreeBinding.inflate(layoutInflater)
    }
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window attributes are read, changed and assigned back, because changing the copy
        // alone has no effect on the window.
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        setContentView(viewBinding.root)
        // Missing extras fall back to "unknown", so tracking always gets a non-null scene and
        // channel.
        val interactionAdScenes = intent.getStringExtra("interactionAdScenes") ?: "unknown"
        val interactionAdChannel = intent.getStringExtra("interactionAdChannel") ?: "unknown"

        Glide.with(baseContext).asGif()
            .load(R.mipmap.vip_free_ad)
            .into(viewBinding.ivAdFreeGif)

        //关闭
        viewBinding.tvAdFreeColse.setOnClickListener {
            traceInteractionEvent("finish", interactionAdScenes, interactionAdChannel)
            finish()
            ActivityLifecycleUtils.finishOtherActivity()
        }

        //领取广告特权，进入会员中心
        viewBinding.ivAdFreeGif.setOnClickListener {
            traceInteractionEvent("go_vip", interactionAdScenes, interactionAdChannel)
            val intent = Intent(this, MainActivity::class.java)
            // REORDER_TO_FRONT moves an existing MainActivity to the top instead of stacking a new
            // one, and specifiedRouter names the page it should open.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("specifiedRouter", "/vip/center/page")
            startActivity(intent)
            //百度广告渠道时关闭互动广告页面
            if (interactionAdChannel == AdSdkChannel.BAIDU.name) {
                ActivityLifecycleUtils.getInteractionAdActivity()?.finish()
            }
            finish()
        }

        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 1 is added: for example, 4999 ms gives 4999 / 1000 +
                // 1 = "5 s", and 300 ms gives "1 s".
                val timerText = (millisUntilFinished / 1000 + 1).toString() + " s"
                viewBinding.tvAdFreeTimer.text = timerText
            }

            override fun onFinish() {
                finish()
            }
        }.apply { start() }
    }

    /**
     * Back is consumed on both key down and key up, so it can't dismiss the prompt.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so onFinish can't call finish after the activity is destroyed.
        countDownTimer?.cancel()

    }
}
