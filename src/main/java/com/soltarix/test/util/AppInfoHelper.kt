/*
 * Starts an ACTION_VIEW for any link through whatever app resolves it, and reads this app's
 * version name.
 */
package com.soltarix.test.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object AppInfoHelper {

    /** Hands the link to whichever installed app takes it. */
    fun openLink(link: String, context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application, start the
        // intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * A null versionName comes back as an empty string.
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
