// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk), which is not served: records only
// that init ran, so a test can tell.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmStatic var isInit = false
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) = Unit

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) = Unit

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        isInit = true
    }
}
