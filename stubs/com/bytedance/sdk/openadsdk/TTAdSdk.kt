// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: no network;
// start() succeeds only after init().
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    /** The config passed to the last init call, or null if init never ran. */
    @JvmStatic
    var config: TTAdConfig? = null
        private set

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    @JvmStatic
    fun start(callback: Callback) {
        if (config != null) callback.success() else callback.fail(-1, "TTAdSdk.init was not called")
    }

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager
}
