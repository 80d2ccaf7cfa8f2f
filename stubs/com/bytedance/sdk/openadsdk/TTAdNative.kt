// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: loads placeholder
// ads synchronously, with no network.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdNative(private val context: Context) {
    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(csjAdError: CSJAdError)
        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    /**
     * Unlike the SDK's network load, which can fail, this runs both success callbacks before
     * returning and ignores adSlot and timeout.
     */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        val ad = CSJSplashAd(context)
        listener.onSplashLoadSuccess(ad)
        listener.onSplashRenderSuccess(ad)
    }

    fun loadFullScreenVideoAd(adSlot: AdSlot, listener: FullScreenVideoAdListener) {
        val ad = TTFullScreenVideoAd()
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached(ad)
    }
}
