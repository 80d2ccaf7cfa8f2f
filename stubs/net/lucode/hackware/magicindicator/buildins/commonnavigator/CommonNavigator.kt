// Stand-in for the MagicIndicator tab-strip library, which is not served: a horizontal row of the adapter's
// title views (equal widths) with the adapter's indicator drawn over it. The first title starts selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context?) : FrameLayout(context) {
    var adapter: CommonNavigatorAdapter? = null

    /** Index of the selected title. */
    var currentIndex = 0
        private set

    private val titleViews = ArrayList<IPagerTitleView>()
    private var indicator: IPagerIndicator? = null

    /** Called by MagicIndicator when this becomes its navigator: (re)builds the titles and the indicator. */
    fun build() {
        removeAllViews()
        titleViews.clear()
        indicator = null
        val adapter = adapter ?: return
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titleViews.add(title)
            row.addView(title as View, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        val line = adapter.getIndicator(context)
        indicator = line
        addView(line as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        line.setTitleViews(titleViews.map { it as View })
        currentIndex = if (titleViews.isEmpty()) 0 else currentIndex.coerceIn(0, titleViews.size - 1)
        select(currentIndex)
    }

    fun onPageSelected(position: Int) {
        if (position !in titleViews.indices) return
        currentIndex = position
        select(position)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    fun onPageScrollStateChanged(state: Int) = Unit

    private fun select(position: Int) {
        val total = titleViews.size
        titleViews.forEachIndexed { i, title ->
            if (i == position) title.onSelected(i, total) else title.onDeselected(i, total)
        }
        indicator?.onPageSelected(position)
    }
}
