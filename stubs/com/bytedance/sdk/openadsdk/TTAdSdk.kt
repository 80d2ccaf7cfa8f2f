// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: no network;
// init() keeps nothing and start() succeeds.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {
    }

    @JvmStatic
    fun start(callback: Callback) {
        callback.success()
    }

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager
}
