/*
 * setPageAdapter moves the change callback from the old PageAdapter's icon and colour observables
 * to the new adapter's. It then binds at once, so the tabs show the new state without waiting for
 * a change. Later changes on either observable only schedule a rebind. executeBindings then copies
 * both lists onto the views index by index.
 */
package com.obdatix.fanli.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import com.obdatix.fanli.R
import com.soltarix.test.adapter.PageAdapter

/**
 * The binding of activity_main, as the data-binding compiler would write it: the five tab icons
 * and label colours follow the PageAdapter's lists, rebound on a posted frame after a change.
 */
class ActivityMainBinding(root: View) : ViewDataBinding(root) {
    /**
     * Index i of the adapter's lists drives the i-th view: Mt, Elm, Main, Course, then My.
     * Reordering these ids reorders the tabs they follow.
     */
    private val icons: List<ImageView> = listOf(
        R.id.ivMainMt, R.id.ivMainElm, R.id.ivMainMain, R.id.ivMainCourse, R.id.ivMainMy
    ).map { root.findViewById(it) }
    private val labels: List<TextView> = listOf(
        R.id.tvMainMt, R.id.tvMainElm, R.id.tvMainMain, R.id.tvMainCourse, R.id.tvMainMy
    ).map { root.findViewById(it) }
    private var pageAdapter: PageAdapter? = null
    private var rebindPending = false
    private val onChange = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only the first change queues a rebind. For example, if the icons and the colours
            // both change before the post runs, the second change sees the flag set and is
            // skipped, and a single executeBindings applies both.
            if (!rebindPending) {
                rebindPending = true
                root.post { executeBindings() }
            }
        }
    }

    fun setPageAdapter(pageAdapter: PageAdapter?) {
        // The callback is unregistered from the old adapter first. Otherwise that adapter's later
        // changes would keep queueing rebinds of these views.
        this.pageAdapter?.tabIcons()?.removeOnPropertyChangedCallback(onChange)
        this.pageAdapter?.tabTextColors()?.removeOnPropertyChangedCallback(onChange)
        this.pageAdapter = pageAdapter
        pageAdapter?.tabIcons()?.addOnPropertyChangedCallback(onChange)
        pageAdapter?.tabTextColors()?.addOnPropertyChangedCallback(onChange)
        executeBindings()
    }

    private fun executeBindings() {
        rebindPending = false
        // If a list has more than five entries, the extras are skipped by getOrNull. If it has
        // fewer, the remaining views keep what they showed before.
        pageAdapter?.tabIcons()?.get()?.forEachIndexed { i, icon -> icons.getOrNull(i)?.setImageDrawable(icon) }
        pageAdapter?.tabTextColors()?.get()?.forEachIndexed { i, color -> labels.getOrNull(i)?.setTextColor(color) }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view)
    }
}
