package com.obdatix.fanli.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentElmHotBinding(root: View) : ViewDataBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refreshLayout)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentElmHotBinding(view)
    }
}
