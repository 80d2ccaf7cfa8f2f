/*
 * Builds and shows a dialog with a coupon title and a picture that Glide fetches from picLink. Its
 * open button dismisses the dialog and passes openLink to AppInfoHelper.openLink, and its close
 * button only dismisses.
 */
package com.soltarix.test.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.obdatix.fanli.R
import com.soltarix.test.util.AppInfoHelper

/** Shows a coupon's picture with its title, a button that opens its link, and a close. */
class ShareDialog {

    fun show(context: Activity, picLink: String, openLink: String, title: String): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_share)
        dialog.findViewById<TextView>(R.id.tvShareTitle).text = title
        // Glide.with(activity) ties the image load to that activity's lifecycle, and the picture
        // fills in once loaded.
        Glide.with(context).load(picLink).into(dialog.findViewById<ImageView>(R.id.ivSharePic))
        dialog.findViewById<TextView>(R.id.tvShareOpen).setOnClickListener {
            dialog.dismiss()
            AppInfoHelper.openLink(openLink, context)
        }
        dialog.findViewById<TextView>(R.id.tvShareClose).setOnClickListener { dialog.dismiss() }
        // Already showing when returned; the returned dialog lets the caller dismiss it.
        dialog.show()
        return dialog
    }
}
