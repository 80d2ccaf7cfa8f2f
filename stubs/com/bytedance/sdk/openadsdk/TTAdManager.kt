// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: hands out ad loaders.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdManager {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}
