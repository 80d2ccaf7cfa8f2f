/*
 * Looks up fragment_mt_group's indicator, location icon, location name and ViewPager2 by id, once,
 * when the binding is constructed. inflate inflates that layout and hands the view to bind.
 */
package com.obdatix.fanli.databinding

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R

/** The binding of its layout, as the data-binding compiler would write it. */
class FragmentMtGroupBinding(root: View) : ViewDataBinding(root) {
    val magicIndicator: MagicIndicator = root.findViewById(R.id.magicIndicator)
    val locationIcon: ImageView = root.findViewById(R.id.locationIcon)
    val locationName: TextView = root.findViewById(R.id.locationName)
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMtGroupBinding(view)

        // When attachToParent is true and parent is non-null, the inflater returns the parent. The
        // parent is then the view being bound and searched.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_mt_group, parent, attachToParent))
    }
}
