package com.obdatix.fanli.databinding

import android.view.View
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentCourseBinding(root: View) : ViewDataBinding(root) {
    val wv: WebView = root.findViewById(R.id.wv)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCourseBinding(view)
    }
}
