/*
 * Receives load and render results for one splash request made by SplashAdManager.loadSplashAd.
 * Only a successful render leads to display, passing the ad to showSplashView with the stored
 * activity and container. Load success and both failures are just logged, so a failed ad leaves
 * the container unchanged.
 */
package com.soltarix.test.ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.soltarix.test.log.Logger

class SplashLoadListener(
    private val activity: Activity,
    private val group: ViewGroup?
) : TTAdNative.CSJSplashAdListener {

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
        SplashAdManager.showSplashView(csjSplashAd, activity, group)
        Logger.d("onSplashRenderSuccess....")
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
        Logger.d("onSplashRenderFail...." + csjAdError.code + csjAdError.msg)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        Logger.d("onSplashLoadSuccess....")
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        Logger.d("onSplashLoadFail...." + csjAdError.code + csjAdError.msg)
    }
}
