/*
 * Reacts to splash interaction events. Show and click are ignored, and close empties the container
 * holding the splash view.
 */
package com.soltarix.test.ads

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd

class SplashInteractionListener(private val group: ViewGroup?) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdShow(ad: CSJSplashAd) = Unit

    override fun onSplashAdClick(ad: CSJSplashAd) = Unit

    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
        group?.removeAllViews()
    }
}
