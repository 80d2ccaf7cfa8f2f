// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: plain holder for the init config.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor(
    val appId: String?,
    val isDebug: Boolean,
    val isUseMediation: Boolean,
) {
    class Builder {
        private var appId: String? = null
        private var debug = false
        private var useMediation = false

        fun appId(appId: String): Builder = apply { this.appId = appId }
        fun debug(debug: Boolean): Builder = apply { this.debug = debug }
        fun useMediation(useMediation: Boolean): Builder = apply { this.useMediation = useMediation }
        fun build(): TTAdConfig = TTAdConfig(appId, debug, useMediation)
    }
}
