// Stand-in for the Pangle/CSJ ad SDK mediation classes, which are not served: plain holder.
package com.bytedance.sdk.openadsdk.mediation.ad

open class MediationSplashRequestInfo(
    val adnName: String,
    val codeId: String,
    val appId: String,
    val appKey: String,
)
