package com.soltarix.test.util

import android.os.Build

/** Tells the vendor ROMs that need their own status bar calls and ask before opening other apps. */
class DeviceChecker {

    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    fun isMeizu(): Boolean = Build.MANUFACTURER.equals("Meizu", ignoreCase = true)

    fun needsOpenPrompt(): Boolean = isMiui() || isMeizu()
}
