/*
 * Splits spacing across the columns of a grid so that all cells keep the same width.
 */
package com.melladex.soundmeter.repo.recommend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid; [edge] = 1 also puts the gap on the outer edges.
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    var spacing = 0
    var edge = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offsets.
        if (position < 0) return
        val column = position % spanCount
        if (edge == 1) {
            // With spacing 30 and 3 columns the lefts are 30, 20, 10 and the rights 10, 20, 30, so
            // each inner gap totals 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // With spacing 30 and 3 columns the lefts are 0, 10, 20 and the rights 20, 10, 0,
            // leaving the outer edges flush.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
