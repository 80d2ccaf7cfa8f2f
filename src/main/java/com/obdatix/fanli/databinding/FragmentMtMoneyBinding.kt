package com.obdatix.fanli.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentMtMoneyBinding(root: View) : ViewDataBinding(root) {
    /** The search button. */
    val a: TextView = root.findViewById(R.id.tvSearch)
    /** The search box. */
    val b: EditText = root.findViewById(R.id.etSearch)
    /** The list container, holding recyclerView and refreshLayout. */
    val c: LinearLayout = root.findViewById(R.id.llList)
    /** The type tabs. */
    val f: TabLayout = root.findViewById(R.id.tabLayout)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMtMoneyBinding(view)
    }
}
