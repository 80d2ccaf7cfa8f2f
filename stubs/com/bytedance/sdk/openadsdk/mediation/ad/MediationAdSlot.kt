// Stand-in for the Pangle/CSJ ad SDK mediation classes, which are not served: plain holder.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor(
    val mediationSplashRequestInfo: MediationSplashRequestInfo?,
    val isMuted: Boolean,
    val volume: Float,
    val isBidNotify: Boolean,
) {
    class Builder {
        private var splashRequestInfo: MediationSplashRequestInfo? = null
        private var muted = false
        private var volume = 1f
        private var bidNotify = false

        fun setMediationSplashRequestInfo(info: MediationSplashRequestInfo): Builder = apply { splashRequestInfo = info }
        fun setMuted(muted: Boolean): Builder = apply { this.muted = muted }
        fun setVolume(volume: Float): Builder = apply { this.volume = volume }
        fun setBidNotify(bidNotify: Boolean): Builder = apply { this.bidNotify = bidNotify }
        fun build(): MediationAdSlot = MediationAdSlot(splashRequestInfo, muted, volume, bidNotify)
    }
}
