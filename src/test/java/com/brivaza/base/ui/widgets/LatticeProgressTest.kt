/*
 * Draws a LatticeProgress from the progress dialog layout onto a recording Canvas. It compares the
 * filled cells with those expected for progress values of 35 and 100.
 */
package com.brivaza.base.ui.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import com.brivaza.base.databinding.BaseDialogProgressBinding
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LatticeProgressTest {
    /** Records each filled cell as (color, left, right). */
    private class Cells : Canvas() {
        val drawn = ArrayList<Triple<Int, Int, Int>>()
        override fun drawPath(path: Path, paint: Paint) {
            val r = RectF().also { path.computeBounds(it, true) }
            drawn += Triple(paint.color, Math.round(r.left), Math.round(r.right))
        }
    }

    @Before
    fun setUp() = Host.installProviders()

    private fun draw(view: LatticeProgress) = Cells().also { view.draw(it) }.drawn

    @Test
    fun drawsLatticeCellsWithTheProgressFilled() {
        val app = RuntimeEnvironment.getApplication()
        val root = BaseDialogProgressBinding.inflate(LayoutInflater.from(app)).root
        val view = root.findViewById<LatticeProgress>(R.id.progress_2) // lattice 10, max 100
        // 590 px fits ten 50 px cells with nine 10 px gaps: 10·50 + 9·10 = 590.
        view.measure(MeasureSpec.makeMeasureSpec(590, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(12, MeasureSpec.EXACTLY))
        view.layout(0, 0, 590, 12)
        val done = app.getColor(R.color.colorPrimary)
        val todo = Color.parseColor("#FFDDDDDD")
        view.setProgress(35)
        // ten 50 px cells 10 px apart; three done, the fourth half filled
        val expected = (0 until 10).map { Triple(if (it < 3) done else todo, it * 60, it * 60 + 50) }.toMutableList()
        expected.add(4, Triple(done, 180, 205))
        assertEquals(expected, draw(view))
        view.setProgress(100)
        // At full progress every cell is drawn done and no partial overlay is added.
        assertEquals((0 until 10).map { Triple(done, it * 60, it * 60 + 50) }, draw(view))
    }
}
