/*
 * Makes the status bar transparent, with content laid out behind it, and picks the icon style. It
 * combines standard system UI flags with reflection hooks that run only when DeviceChecker reports
 * MIUI or Meizu. Both set methods call setTransparentStatusBar, then the vendor hook, then assign
 * systemUiVisibility directly, and that last assignment replaces the whole flag set written by the
 * earlier steps. Most steps are wrapped in try/catch, so a missing hidden API or field is skipped
 * without notice.
 */
package com.soltarix.test.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

class StatusBarHelper {

    /**
     * Unlike setDarkStatusBar, the call to setTransparentStatusBar here is not guarded, so an
     * exception from it reaches the caller.
     */
    fun setLightStatusBar(activity: Activity) {
        setTransparentStatusBar(activity)
        if (DeviceChecker().isMiui()) {
            try {
                setMiuiDarkIcon(activity, false)
            } catch (e: Exception) {}
        }

        if (DeviceChecker().isMeizu()) {
            try {
                setMeizuDarkIcon(activity.window, false)
            } catch (e: Exception) {}
        }

        try {
            val decorView = activity.window.decorView
            // Plain assignment: LAYOUT_STABLE from setTransparentStatusBar is dropped, leaving
            // only the fullscreen-layout and light-status-bar flags.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (e: Exception) {}
    }

    fun setDarkStatusBar(activity: Activity) {
        try {
            setTransparentStatusBar(activity)
        } catch (e: Exception) {}

        if (DeviceChecker().isMiui()) {
            try {
                setMiuiDarkIcon(activity, true)
            } catch (e: Exception) {}
        }

        if (DeviceChecker().isMeizu()) {
            try {
                setMeizuDarkIcon(activity.window, true)
            } catch (e: Exception) {}
        }

        try {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (e: Exception) {}
    }

    /**
     * Translucent mode must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for the window
     * to paint statusBarColor, here transparent; the two visibility writes let content extend
     * under the bar with stable insets.
     */
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Returns false when there is no window or any MIUI reflection step fails; once setExtraFlags
     * has run, the result is true even if the later visibility write throws.
     */
    fun setMiuiDarkIcon(activity: Activity, dark: Boolean): Boolean {
        val window = activity.window
        if (window == null) {
            return false
        }
        val clazz: Class<*> = window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val setExtraFlags = clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
            
            // setExtraFlags takes a value and a mask: dark passes the flag as both and sets that
            // bit, while light passes 0 with the flag as mask and clears only that bit.
            if (dark) {
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag)
            } else {
                setExtraFlags.invoke(window, 0, darkModeFlag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        
        try {
            if (dark) {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Setting 0 clears every system UI flag, including the layout flags set by
                // setTransparentStatusBar.
                activity.window.decorView.systemUiVisibility = 0
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Works on the hidden meizuFlags field of the window's LayoutParams; result becomes true only
     * after every reflective read and write succeeds, and stays false for a null window.
     */
    fun setMeizuDarkIcon(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                
                // Example: value 0b0110 with bit 0b0001 becomes 0b0111 for dark, and for light
                // 0b0111 and inv(0b0001) gives back 0b0110.
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Reassigning attributes makes the window apply the changed flags; editing lp
                // alone would not.
                window.attributes = lp
                result = true
            } catch (e: Exception) {}
        }
        return result
    }

    /**
     * getIdentifier yields 0 when the platform dimension is absent, so the method then returns 0
     * rather than throwing.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

}
