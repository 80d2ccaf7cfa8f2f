/*
 * Runs Umeng setup in two calls that share one app key and channel name. Only preInit also turns
 * on SDK logging, and neither call checks the ad flag.
 */
package com.soltarix.test.ads

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object UmengHelper {
    const val appKey = "YOUR_UMENG_APP_KEY"

    // 预初始化
    fun preInit(ctx: Context) {
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(ctx, appKey, "Umeng")
    }

    // 完整初始化
    fun init(ctx: Context) {
        UMConfigure.init(ctx, appKey, "Umeng", 1, "")
    }
}
