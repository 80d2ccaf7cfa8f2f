// Stand-in for the MagicIndicator tab-strip library, which is not served: draws a plain line at the bottom, under
// the selected title's text (MODE_WRAP_CONTENT, the one mode its callers set).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    companion object {
        /**
         * In the library, MODE_WRAP_CONTENT is 2, not 1, and onDraw reads mode. Here, mode is
         * stored but never read.
         */
        const val MODE_WRAP_CONTENT = 1
    }

    var mode = MODE_WRAP_CONTENT

    private var lineColors = intArrayOf(Color.RED)
    private var titles: List<View> = emptyList()
    private var position = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = 3 * context.resources.displayMetrics.density

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) lineColors = colors.copyOf()
        invalidate()
    }

    override fun setTitleViews(titles: List<View>) {
        this.titles = titles
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val title = titles.getOrNull(position) ?: return
        var left = title.left.toFloat()
        var right = title.right.toFloat()
        if (title is TextView) {
            val textWidth = title.paint.measureText(title.text.toString())
            val center = (left + right) / 2
            left = center - textWidth / 2
            right = center + textWidth / 2
        }
        paint.color = lineColors[position % lineColors.size]
        canvas.drawRect(left, height - lineHeight, right, height.toFloat(), paint)
    }
}
