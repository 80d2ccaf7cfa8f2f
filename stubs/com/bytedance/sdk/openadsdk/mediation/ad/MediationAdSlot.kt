// Stand-in for the Pangle/CSJ ad SDK mediation classes, which are not served: the mediation slot; its values are not kept.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor() {
    class Builder {
        fun setMediationSplashRequestInfo(info: MediationSplashRequestInfo): Builder = this
        fun setMuted(muted: Boolean): Builder = this
        fun setVolume(volume: Float): Builder = this
        fun setBidNotify(bidNotify: Boolean): Builder = this
        fun build(): MediationAdSlot = MediationAdSlot()
    }
}
