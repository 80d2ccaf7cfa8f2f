/*
 * Sends a plain-text recommendation that includes the app's name through the system share sheet.
 */
package com.soltarix.test.utils

import android.content.Context
import android.content.Intent
import com.obdatix.fanli.R

object ShareUtils {

    /** Offers the app to friends through the system share sheet. */
    fun recommendToFriends(context: Context) {
        val appName = context.getString(R.string.app_name)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "推荐你用「$appName」，领红包、省钱返利")
        }
        // The chooser always shows the picker, and NEW_TASK lets a non-Activity context start it.
        context.startActivity(Intent.createChooser(intent, "推荐给小伙伴").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
