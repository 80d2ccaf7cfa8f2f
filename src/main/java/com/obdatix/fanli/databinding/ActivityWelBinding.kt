package com.obdatix.fanli.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class ActivityWelBinding(root: View) : ViewDataBinding(root) {
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityWelBinding(view)
    }
}
