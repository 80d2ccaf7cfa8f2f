/*
 * Links SDK start to splash loading. Success requests the splash for the stored activity and
 * container. Failure is silently dropped, so no splash is tried.
 */
package com.soltarix.test.ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.soltarix.test.log.Logger

class SdkInitCallback(
    private val activity: Activity,
    private val group: ViewGroup?
) : TTAdSdk.Callback {
    override fun success() {
        Logger.d("initAd success....")
        SplashAdManager.loadSplashAd(activity, group)
    }
    override fun fail(code: Int, msg: String?) = Unit
}
