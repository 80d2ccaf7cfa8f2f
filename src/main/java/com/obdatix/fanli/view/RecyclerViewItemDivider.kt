/*
 * getItemOffsets reserves a gap below each qualifying item. onDraw paints the divider into that
 * gap before the items themselves are drawn. Both use hasDividerBelow, so the reserved space and
 * the painted space always match.
 */
package com.obdatix.fanli.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable, at its intrinsic height, under every item of a vertical list except
 * the last one.
 */
class RecyclerViewItemDivider(context: Context, drawableRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * The divider and its height are read from this one drawable. When it is null, no space is
     * reserved and nothing is drawn.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    // A drawable without an intrinsic height (a plain colour) still gets one pixel.
    private val dividerHeight: Int
        get() = divider?.intrinsicHeight?.takeIf { it > 0 } ?: 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // An item that gets no divider also gets zero offset, so the last row sits flush with the
        // list's end.
        if (divider != null && hasDividerBelow(view, parent)) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // The divider spans the list's width between its left and right padding, not the full
        // width.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerBelow(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // translationY is added so the divider moves with a row while it animates.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            drawable.setBounds(left, top, right, top + dividerHeight)
            drawable.draw(c)
        }
    }

    private fun hasDividerBelow(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // For example, with 5 items, positions 0 to 3 get a divider and position 4 does not. A
        // view being removed (NO_POSITION) gets none. A list with no adapter counts 0 items, so no
        // view gets one.
        return position != RecyclerView.NO_POSITION && position < count - 1
    }
}
