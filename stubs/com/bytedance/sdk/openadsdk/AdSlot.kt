// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: plain request holder.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot private constructor(
    val codeId: String?,
    val imgAcceptedWidth: Int,
    val imgAcceptedHeight: Int,
    val adLoadType: TTAdLoadType,
    val mediationAdSlot: MediationAdSlot?,
    val orientation: Int,
) {
    class Builder {
        private var codeId: String? = null
        private var width = 0
        private var height = 0
        private var loadType = TTAdLoadType.UNKNOWN
        private var mediationAdSlot: MediationAdSlot? = null
        private var orientation = 0

        fun setCodeId(codeId: String): Builder = apply { this.codeId = codeId }
        fun setImageAcceptedSize(width: Int, height: Int): Builder = apply { this.width = width; this.height = height }
        fun setAdLoadType(type: TTAdLoadType): Builder = apply { this.loadType = type }
        fun setMediationAdSlot(slot: MediationAdSlot): Builder = apply { this.mediationAdSlot = slot }
        fun setOrientation(orientation: Int): Builder = apply { this.orientation = orientation }
        fun build(): AdSlot = AdSlot(codeId, width, height, loadType, mediationAdSlot, orientation)
    }
}
