package com.obdatix.fanli.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentElmBinding(root: View) : ViewDataBinding(root) {
    val rvMtList: RecyclerView = root.findViewById(R.id.rv_mt_list)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentElmBinding(view)
    }
}
