// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: the init config; its values are not kept.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor() {
    class Builder {
        fun appId(appId: String): Builder = this
        fun debug(debug: Boolean): Builder = this
        fun useMediation(useMediation: Boolean): Builder = this
        fun build(): TTAdConfig = TTAdConfig()
    }
}
