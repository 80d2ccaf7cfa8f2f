// Stand-in for the Pangle/CSJ ad SDK mediation classes, which are not served: the splash request info; its values are not kept.
package com.bytedance.sdk.openadsdk.mediation.ad

open class MediationSplashRequestInfo(
    adnName: String,
    codeId: String,
    appId: String,
    appKey: String,
)
