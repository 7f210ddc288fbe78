/*
 * Shows a splash ad inside a Flutter platform view and tells Dart through the event sink when to
 * move on. The constructor inflates the layout and starts loading the ad. The listener shows the
 * ad once it loads, swaps the background for the logo when it is shown, and logs each outcome to
 * analytics. A load failure jumps at once, while a close jumps only if the view is resumed;
 * otherwise the jump waits until onResume. jump sends one encoded event model and then cancels the
 * ad.
 */
package com.elnozo.networkdisk.ad.splash

import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.elnozo.networkdisk.R
import com.elnozo.networkdisk.ad.AdConstants
import com.elnozo.networkdisk.ad.AdEventModel
import com.elnozo.networkdisk.ad.AdUIUtils
import com.umeng.analytics.MobclickAgent
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformView

class AdSplashTextureView(private val eventSink: EventChannel.EventSink, private val activity: Activity):
    PlatformView {
    lateinit var mSplashAd: SplashAd
    /**
     * Passed to SplashAd as its last constructor argument.
     */
    private val mTotalTime = 5000

    /**
     * Set once jump has run; after that, onKeyDown stops reporting back and home as handled.
     */
    private var isJump = false    //是否可以防止重复跳转了

    /**
     * True while the view is resumed; it lets a close jump right away instead of waiting for the
     * next resume.
     */
    private var canJumpImmediately = false //起始跳转按钮 为false
    lateinit var mView: View
    private lateinit var mLogoLayout:FrameLayout  //开屏ad的logoview
    private lateinit var mIvBg:ImageView
    private val adSuccessTag by lazy {
        "success"
    }
    private val adShowTag by lazy {
        "show"
    }
    private val adFailedTag by lazy {
        "failed"
    }
    private val adCloseTag by lazy {
        "close"
    }
    private val adClickTag by lazy {
        "click"
    }

    init {
        initView()
    }

    private fun initView(){

        mView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_splash_texture_view, null)
        val frameLayout = mView.findViewById<FrameLayout>(R.id.frame_ad_splash_layout)
        mIvBg = mView.findViewById(R.id.iv_ad_splash_bg)
        mLogoLayout = mView.findViewById(R.id.frame_ad_splash_logo)
        //mLogoLayout里面是Logo的view

        initSplashAd(frameLayout)
    }
    private fun initSplashAd(frameLayout: FrameLayout) {
        val splashAd = SplashAd(activity, null, AdConstants.SPACE_ID_SPLASH, object : AdListener {
            override fun onAdLoaded() {
                Log.i("BeiZisDemo", "onAdLoaded")
                // Shows the loaded ad inside the layout's ad frame.
                mSplashAd.show(frameLayout)
                traceEvent(adSuccessTag)
            }

            override fun onAdShown() {
                // The logo area replaces the background image once the ad is on screen.
                mLogoLayout.visibility = View.VISIBLE
                mIvBg.visibility = View.GONE
                Log.i("BeiZisDemo", "onAdShown")
                mLogoLayout.visibility = View.VISIBLE
                traceEvent(adShowTag)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.i("BeiZisDemo", "onAdFailedToLoad:$errorCode")
                traceEvent(adFailedTag)
                jump()
            }

            override fun onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed")
                traceEvent(adCloseTag)
                jumpWhenCanClick()
            }

            override fun onAdClicked() {
                Log.i("BeiZisDemo", "onAdClick")
                traceEvent(adClickTag)
            }

            override fun onAdTick(millisUnitFinished: Long) {}
        }, mTotalTime)

        splashAd.loadAd(
            AdUIUtils.getScreenWidthDp(activity).toInt(),
            AdUIUtils.getScreenHeightDp(activity).toInt() - 90
        )
        mSplashAd = splashAd
    }

    private fun jump() {
        isJump = true
        val model = AdEventModel(
            AdConstants.AD_SPLASH_TYPE,
            AdConstants.AD_START_WORKSPACE_EVENT
        )
        // Sends the splash type with the start-workspace code so the Dart side can move past the
        // splash.
        eventSink.success(model.encode())
        onDestroy()
    }

    /**
     * If the ad closes while the view is paused, the flag is set instead, so the next onResume
     * performs the jump.
     */
    private fun jumpWhenCanClick() {
        if (canJumpImmediately) {
            jump()
        } else {
            canJumpImmediately = true
        }
    }

    fun onResume() {
        // A true flag here means there was no pause since the last resume, or a close was
        // deferred; in either case jumpWhenCanClick then jumps.
        if (canJumpImmediately) {
            jumpWhenCanClick()
        }
        canJumpImmediately = true
    }

    fun onPause() {
        canJumpImmediately = false
    }

    fun onDestroy() {
        mSplashAd.cancel(activity)
    }

    fun onKeyDown(keyCode: Int): Boolean {
        // Until the jump, back and home are reported as handled; after it, every key returns
        // false.
        return if (!isJump) {
            keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
        } else false

    }

    override fun getView(): View {
        return mView
    }

    override fun dispose() {

    }

    private fun traceEvent(value: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["loadStatus"] = value
        // Every outcome goes to the same analytics event id and is told apart only by the
        // loadStatus value.
        MobclickAgent.onEventObject(activity, "splash_ad_load_sucess", map)

    }
}
