/*
 * Handles the result of a full-screen video request. On load it shows the ad right away over the
 * activity it was built with. Errors and both cache notices are only logged.
 */
package com.soltarix.test.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.soltarix.test.log.Logger

class FullScreenVideoListener(private val activity: Activity) :
    TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        Logger.log("InterstitialFull onError code = " + code + " msg = " + message)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        Logger.log("InterstitialFull onFullScreenVideoLoaded")
        // The ad is shown on load, so display never waits for either cached callback.
        ad.showFullScreenVideoAd(activity);
    }

    override fun onFullScreenVideoCached() {
        Logger.log("InterstitialFull onFullScreenVideoCached")
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        Logger.log("InterstitialFull onFullScreenVideoCached")
    }
}
