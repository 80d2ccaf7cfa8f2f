// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk), which is not served: records the calls only,
// so a test can tell which ran.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmStatic var isLogOn = false
        private set
    @JvmStatic var preInitDone = false
        private set
    @JvmStatic var isInit = false
        private set
    @JvmStatic var appKey: String? = null
        private set
    @JvmStatic var channel: String? = null
        private set
    @JvmStatic var deviceType = 0
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        isLogOn = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
        preInitDone = true
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        this.appKey = appKey
        this.channel = channel
        this.deviceType = deviceType
        isInit = true
    }
}
