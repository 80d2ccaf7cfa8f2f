/*
 * Fixed network name and IDs attached to the splash slot's mediation settings in SplashAdManager.
 */
package com.soltarix.test.ads

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

class PangleSplashRequestInfo : MediationSplashRequestInfo(
    "pangle",
    "YOUR_PANGLE_SPLASH_CODE_ID",
    "YOUR_PANGLE_APP_ID",
    ""
)
