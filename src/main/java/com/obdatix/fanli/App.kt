/*
 * Sets up the shared preference config, then pre-initialises the Umeng helper, once when the
 * application process starts.
 */
package com.obdatix.fanli

import android.app.Application
import com.soltarix.test.ads.UmengHelper
import com.soltarix.test.storage.SpConfig

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SpConfig.init(this)
        UmengHelper.preInit(this)
    }
}
