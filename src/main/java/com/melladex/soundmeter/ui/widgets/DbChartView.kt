/*
 * Plots a line chart of dB over time from a list of samples. Assigning recordData computes the
 * axis labels and the value bounds held in Range, then requests layout. onLayout turns the samples
 * into a polyline path scaled to the plot rectangle. onDraw draws the frame, the dashed rows with
 * dB labels, the time labels and that stored path. The path is only rebuilt in onLayout, so new
 * data goes through the setter, which takes the first and last entries as the time bounds.
 */
package com.melladex.soundmeter.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.melladex.soundmeter.R
import com.melladex.soundmeter.bean.DbData
import com.melladex.soundmeter.utils.dpToPx
import com.melladex.soundmeter.utils.logDebug
import com.melladex.soundmeter.utils.spToPx

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 分贝随时间变化的折线图
 */
class DbChartView(context: Context, attrs: AttributeSet) : View(context, attrs, 0, 0) {

    /**
     * A left margin inside the padding, where the right-aligned dB labels extend.
     */
    private val leftInset = dpToPx(15)
    private val yLabelOffset = dpToPx(2)
    private val yLabelTextSize = spToPx(8).toFloat()

    /**
     * The gap below the plot for the time labels. onMeasure and onLayout both reserve it together
     * with xLabelTextSize.
     */
    private val bottomLabelGap = dpToPx(6)
    private val xLabelTextSize = spToPx(8).toFloat()

    private var lineColor = 0xFF28E5D7.toInt()

    private val gridPaint = Paint().apply {
        color = 0xFFBCBCBC.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    private val yLabelPaint = Paint().apply {
        textAlign = Paint.Align.RIGHT
        textSize = yLabelTextSize
        color = Color.DKGRAY
        isAntiAlias = true
    }

    private val xLabelPaint = Paint().apply {
        textSize = xLabelTextSize
        color = Color.DKGRAY
        isAntiAlias = true
    }

    private val dashedPaint = Paint().apply {
        color = 0xFFBCBCBC.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f
        pathEffect = DashPathEffect(
            floatArrayOf(8f, 8f),
            0f
        )
        isAntiAlias = true
    }

    /**
     * CornerPathEffect rounds each joint of the polyline with a 20 px radius.
     */
    private val curvePaint = Paint().apply {
        color = lineColor
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
        val radius = 20f
        pathEffect = CornerPathEffect(radius)
    }

    /**
     * Filled by the recordData setter. Their sizes also set the grid counts used in measuring,
     * layout and drawing.
     */
    private val yLabels = mutableListOf<Int>()
    private val xLabels = mutableListOf<String>()

    /**
     * Rebuilds both axes. The dB span reaches at least 3 dB below the top. The row count is that
     * span clamped to 3..5, and the step is rounded up, so the bottom can drop below the quietest
     * sample. For example, samples from 40 to 52 dB give 5 rows of 3 dB, labelled 52 down to 37,
     * and an empty list gives 140 down to 0 in steps of 28.
     */
    var recordData = listOf<DbData>()
        set(value) {
            field = value
            // The top is the loudest sample but at least 10, or 140 for an empty list.
            val maxDb = max(value.maxByOrNull { it.db }?.db ?: 140, 10)
            val minValue = min(
                value.minByOrNull { it.db }?.db ?: 0,
                (maxDb - 3)
            )
            val totalDb = maxDb - minValue
            val verticalNum = min(totalDb, 5).coerceAtLeast(3)
            val yInterval = ceil(totalDb.toDouble() / verticalNum).toInt()
            val minDb = maxDb - verticalNum * yInterval

            yLabels.clear()
            for (i in 0..verticalNum) {
                logDebug(this, "foreach $i")
                yLabels.add((maxDb - i * yInterval))
            }
            xLabels.clear()

            // The span ends at the last sample's time, but at least 2000 ms, and starts at the
            // first sample's time. It is split into one division per whole second, clamped to
            // 2..4, so the empty default of 0..5000 ms gives 4 steps of 1250 ms.
            val maxTime = max(value.lastOrNull()?.time ?: 5000L, 2000L)
            val minTime = value.firstOrNull()?.time ?: 0L
            val totalTime = maxTime - minTime
            val divisionNum = min((totalTime / 1000), 4L).coerceAtLeast(2L)
            val xInterval = totalTime / divisionNum

            for (i in 0..divisionNum) {
                // Labels count whole seconds from the start of the span, truncated, so 1250, 2500
                // and 3750 ms read 1, 2 and 3. From 60 s up the value is split into minutes and
                // seconds, so 75 s shows 1 and 15.
                val xValue = i * xInterval
                val second = xValue / 1000
                val labelValue = if (second < 60) {
                    "${second}秒"
                } else {
                    "${second / 60}分${second % 60}秒"
                }
                xLabels.add(labelValue)
            }
            range.maxDb = maxDb
            range.minDb = minDb
            range.maxTime = maxTime
            range.minTime = minTime
            // Layout is requested because onLayout rebuilds the path and onMeasure depends on the
            // label counts.
            requestLayout()
            invalidate()
        }
    private val plotRect = Rect()
    private val plotRectF = RectF()
    private val curvePath = Path()
    private val range = Range()
    private val horizonNum: Int
        get() {
            return xLabels.size - 1
        }
    /**
     * The plot height is cut into one row per dB label plus one, which leaves one empty interval
     * above the first labelled line and one below the last.
     */
    private val verticalNum: Int
        get() {
            return yLabels.size + 1
        }

    init {
        range.maxDb = 180
        range.maxTime = 5_000
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The color is applied again because curvePaint was built with the literal before this
        // ran.
        lineColor = getContext().getColor(R.color.colorPrimary)
        curvePaint.color = lineColor
        // Running the setter here builds the default axes before any data arrives.
        this@DbChartView.recordData = emptyList()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val height = measuredHeight
        val width = measuredWidth
        val plotLeft = paddingLeft + leftInset
        val plotTop = paddingTop + 1
        val plotRight = width - paddingRight - 1
        val plotBottom = height - (
                paddingBottom
                        + bottomLabelGap
                        + xLabelTextSize.toInt()
                )
        plotRect.set(
            plotLeft,
            plotTop,
            plotRight,
            plotBottom
        )

        curvePath.reset()

        // A zero span would divide by zero below. For example, a single sample at 2000 ms makes
        // maxTime equal minTime and leaves the path empty.
        if (range.maxTime == range.minTime || range.maxDb == range.minDb) {
            return
        }
        // Shrinking by one row at the top and bottom maps maxDb to the first labelled line and
        // minDb to the last one.
        val intervalHeight = (plotRect.height().toFloat() / verticalNum)
        plotRectF.set(
            plotRect.left.toFloat(),
            intervalHeight + plotRect.top,
            plotRect.right.toFloat(),
            plotRect.bottom - intervalHeight
        )
        // Pixels per dB and per ms. With a 150 px tall area and the 37..52 dB range, dbRatio is
        // 10, so a 40 dB sample sits 30 px above the bottom.
        val dbRatio = plotRectF.height() / (range.maxDb - range.minDb)
        val timeRatio = plotRectF.width() / (range.maxTime - range.minTime)
        recordData.forEachIndexed { index, dbData ->
            val toX = plotRectF.left + ((dbData.time - range.minTime) * timeRatio)
            val toY = plotRectF.bottom - (dbData.db - range.minDb) * dbRatio
            if (index == 0) {
                curvePath.moveTo(toX, toY)
            } else {
                curvePath.lineTo(toX, toY)
            }
        }

    }

    /**
     * Any mode except EXACTLY, including AT_MOST, builds the size from the label grid. The default
     * 4 columns and 7 rows give 200 dp plus leftInset of width and 140 dp plus label room of
     * height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var out_width = MeasureSpec.getSize(widthMeasureSpec)
        var out_height = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY) {
            out_width = paddingLeft + columnWidth * horizonNum + paddingRight + leftInset
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            out_height = paddingTop + rowHeight * verticalNum + paddingBottom +
                    bottomLabelGap + xLabelTextSize.toInt()
        }

        setMeasuredDimension(out_width, out_height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = plotRect.width()
        val height = plotRect.height()
        // Integer width of each column. The setter always makes 2 to 4 divisions, so the divisor
        // is never zero.
        val xIntervalWidth = width / (xLabels.size - 1)

        canvas.drawRect(plotRect, gridPaint)
        // draw y
        var yInterval = height / (yLabels.size + 1)
        var toX = (plotRect.left - yLabelOffset).toFloat()
        // The unit label sits above the first row, right-aligned like the values, one text height
        // below the top padding.
        var toY = paddingTop + yLabelTextSize
        //draw y lable dB
        canvas.drawText("dB", toX, toY, yLabelPaint)

        yLabels.forEachIndexed { index, yString ->
            toY = ((index + 1) * yInterval + paddingTop).toFloat()
            // Adding half the text size roughly centers each value on its dashed line.
            canvas.drawText(yString.toString(), toX, toY + (yLabelTextSize / 2), yLabelPaint)
            canvas.drawLine(
                plotRect.left.toFloat(),
                toY,
                plotRect.right.toFloat(),
                toY,
                dashedPaint
            )
        }

        // Reset on every draw because the last label below leaves the paint right-aligned.
        xLabelPaint.textAlign = Paint.Align.CENTER

        xLabels.forEachIndexed { index, xString ->
            toX = (index * xIntervalWidth + plotRect.left).toFloat()
            // The last label ends at its x position near the plot's right edge instead of being
            // centered past it.
            if (index == xLabels.size - 1) {
                xLabelPaint.textAlign = Paint.Align.RIGHT
            }
            canvas.drawText(
                xString,
                toX,
                plotRect.bottom + bottomLabelGap + xLabelTextSize / 2,
                xLabelPaint
            )
        }


        canvas.drawPath(curvePath, curvePaint)
    }

    /**
     * Axis bounds written by the recordData setter and read by onLayout to map samples to pixels.
     */
    private class Range {
        var maxDb = 0
        var minDb = 0
        var maxTime = 0L
        var minTime = 0L
    }

    companion object {
        /**
         * Used only for the grid-based size in onMeasure.
         */
        private val columnWidth = dpToPx(50)
        private val rowHeight = dpToPx(20)
    }
}
