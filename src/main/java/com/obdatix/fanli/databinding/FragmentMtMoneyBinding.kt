/*
 * Holds the search text, the search field, the list container and the tab layout of an inflated
 * view, each looked up by id once, when the binding is constructed.
 */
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
    /**
     * Each property is non-null, so a root that lacks any of these ids fails when the binding is
     * constructed.
     */
    val tvSearch: TextView = root.findViewById(R.id.tvSearch)
    val etSearch: EditText = root.findViewById(R.id.etSearch)
    val llList: LinearLayout = root.findViewById(R.id.llList)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMtMoneyBinding(view)
    }
}
