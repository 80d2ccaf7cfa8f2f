package com.obdatix.fanli.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentMyBinding(root: View) : ViewDataBinding(root) {
    val ivAvatar: ImageView = root.findViewById(R.id.ivAvatar)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMyBinding(view)
    }
}
