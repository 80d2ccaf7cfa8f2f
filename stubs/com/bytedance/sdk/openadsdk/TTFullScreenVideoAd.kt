// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: "shows" the video as a
// plain full-screen dialog with an "AD" placeholder; a click dismisses it.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class TTFullScreenVideoAd {
    fun showFullScreenVideoAd(activity: Activity) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val view = TextView(activity).apply {
            text = "AD"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(view)
        dialog.show()
    }
}
