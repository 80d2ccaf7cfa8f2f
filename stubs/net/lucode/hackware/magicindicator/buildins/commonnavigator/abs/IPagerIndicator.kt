// Stand-in for the MagicIndicator tab-strip library, which is not served. Implementations must be Views; they are
// laid over the title row, so they can draw under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.view.View

interface IPagerIndicator {
    /** The title views, in order, from the same navigator. */
    fun setTitleViews(titles: List<View>)
    fun onPageSelected(position: Int)
}
