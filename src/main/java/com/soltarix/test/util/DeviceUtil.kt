package com.soltarix.test.util

import android.content.Context
import android.provider.Settings
import com.soltarix.test.storage.SpConfig
import java.util.UUID

object DeviceUtil {

    /** The device's Android id, or an id made once and kept where the device gives none. */
    fun getDeviceId(context: Context?): String {
        val androidId = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
        if (!androidId.isNullOrEmpty()) return androidId
        return SpConfig.get("deviceId", "").ifEmpty {
            UUID.randomUUID().toString().also { SpConfig.put("deviceId", it) }
        }
    }
}
