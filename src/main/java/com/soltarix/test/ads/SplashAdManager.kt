/*
 * Runs the ad flow from a singleton holding fixed IDs and one enable flag. startSplash initializes
 * and starts the SDK, and SdkInitCallback's success calls back into loadSplashAd. That method's
 * SplashLoadListener hands a rendered ad to showSplashView, which places its view in the given
 * container. loadFullScreenVideo is a separate request path that never initializes the SDK itself.
 */
package com.soltarix.test.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.soltarix.test.util.ScreenUtil
import com.soltarix.test.log.Logger

object SplashAdManager {
    const val appId = "YOUR_PANGLE_APP_ID"
    const val splashCodeId = "YOUR_SPLASH_CODE_ID"
    const val pangleSplashCodeId = "YOUR_PANGLE_SPLASH_CODE_ID"
    const val fullScreenCodeId = "YOUR_FULLSCREEN_CODE_ID"
    /**
     * Only startSplash and loadFullScreenVideo check this flag. Calling initSdk or loadSplashAd
     * directly bypasses it.
     */
    const val adEnabled = true // 设为 true 启用广告

    fun startSplash(activity: Activity, group: ViewGroup?) {
        if (!adEnabled) return // 禁用态：跳过开屏
        initSdk(activity, group)
    }
    fun buildAdConfig(context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .debug(true)
            .useMediation(true)
            .build()
    }
    fun loadSplashAd(activity: Activity, group: ViewGroup?) {
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        val pangleSplashRequestInfo = PangleSplashRequestInfo()
        val adSlot = AdSlot.Builder()
            .setCodeId(splashCodeId)
            .setImageAcceptedSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity) - 100)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(pangleSplashRequestInfo)
                    .build()
            )
            .build()
        Logger.d("onSplash getSp.")
        adNative.loadSplashAd(adSlot, SplashLoadListener(activity, group), 3500)
    }

    fun initSdk(activity: Activity, group: ViewGroup?) {
        // init runs before start, and loadSplashAd is reached only through start's success
        // callback. So a splash is never requested before the SDK reports it has started.
        TTAdSdk.init(activity, buildAdConfig(activity))
        TTAdSdk.start(SdkInitCallback(activity, group))
    }

    fun loadFullScreenVideo(context: Activity) {
        if (!adEnabled) return
        val adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        //创建全屏视频广告请求参数AdSlot
        val adSlot = AdSlot.Builder().setCodeId(fullScreenCodeId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()

        adNativeLoader.loadFullScreenVideoAd(adSlot, FullScreenVideoListener(context))
    }

    fun showSplashView(ad: CSJSplashAd, activity: Activity, group: ViewGroup?) {
        ad.setSplashAdListener(SplashInteractionListener(group))

        //获取SplashView
        val view: View = ad.splashView
        // Clearing first leaves the splash view as the container's only child. With a null group
        // the view is never attached, and the close listener has nothing to clear.
        group?.removeAllViews()
        //把SplashView 添加到ViewGroup中
        group?.addView(view)
    }
}
