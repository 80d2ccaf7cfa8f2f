package com.soltarix.test.adapter

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField

/**
 * The bottom tabs' state that ActivityMainBinding shows: five icons and five label colours, in
 * pager order.
 */
class PageAdapter {
    private val icons = ObservableField<List<Drawable>>()
    private val textColors = ObservableField<List<Int>>()

    fun tabIcons(): ObservableField<List<Drawable>> = icons

    fun tabTextColors(): ObservableField<List<Int>> = textColors
}
