// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: the ad request; its values are not kept.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot private constructor() {
    class Builder {
        fun setCodeId(codeId: String): Builder = this
        fun setImageAcceptedSize(width: Int, height: Int): Builder = this
        fun setAdLoadType(type: TTAdLoadType): Builder = this
        fun setMediationAdSlot(slot: MediationAdSlot): Builder = this
        fun setOrientation(orientation: Int): Builder = this
        fun build(): AdSlot = AdSlot()
    }
}
