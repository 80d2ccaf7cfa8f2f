package com.obdatix.fanli.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** The binding of its layout, as the data-binding compiler would write it. */
class ActivityFeedbackBinding(root: View) : ViewDataBinding(root) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityFeedbackBinding(view)
    }
}
