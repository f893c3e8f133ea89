package com.melladex.soundmeter.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.AndroidUtils
import app.detect.DetectionSession
import kotlin.math.min

/**
 * 听力检测结果图表视图
 * Chart view for displaying hearing detection results.
 *
 * 坐标系: 横轴=频率(Hz), 纵轴=音量(dB)
 * Coordinate system: x axis = frequency (Hz), y axis = volume (dB).
 */
class DetectChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Sizes used by onMeasure when the parent does not fix a dimension; each grid cell gets one
     * step.
     */
    companion object {
        /** 横轴步进像素 / Horizontal axis step size in px */
        val horizonStep = AndroidUtils.dpToPx(50)
        /** 纵轴步进像素 / Vertical axis step size in px */
        val verticalStep = AndroidUtils.dpToPx(20)
    }

    /** 检测结果 / Detection result */
    var detectResult: DetectionSession? = null
        set(value) {
            // A new result can change what is drawn, so the view asks for both a new layout and a
            // redraw.
            field = value
            requestLayout()
            invalidate()
        }

    /** 分贝刻度列表 / Decibel scale values */
    val dbList = listOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110)
    /** 频率刻度列表 (Hz) / Frequency scale values */
    val hzList = listOf(1000, 2000, 4000, 8000, 500, 250)
    /** 左侧标签宽度 / Width for left axis labels */
    private val leftLabelWidth = AndroidUtils.dpToPx(18).toFloat()
    /** 标签偏移量 / Label offset from chart edge */
    private val labelOffset = AndroidUtils.dpToPx(2)
    /** dB 文本字号 / Decibel text size */
    private val dbTextSize = AndroidUtils.spToPx(8).toFloat()
    /** 顶部偏移量 / Top offset */
    private val topOffset = AndroidUtils.dpToPx(6)
    /** 频率文本字号 / Frequency text size */
    private val hzTextSize = AndroidUtils.spToPx(8).toFloat()

    /** 网格线画笔 / Grid line paint */
    private val gridPaint = Paint().apply {
        color = 0xFFBCBCBC.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    /** 分贝文本画笔 / Decibel label paint */
    private val dbTextPaint = Paint().apply {
        textAlign = Paint.Align.RIGHT
        textSize = dbTextSize
        color = Color.DKGRAY
        isAntiAlias = true
    }

    /** 频率文本画笔 / Frequency label paint */
    private val hzTextPaint = Paint().apply {
        textSize = hzTextSize
        color = Color.DKGRAY
        isAntiAlias = true
    }

    /** 填充画笔 / Fill paint */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /** 直线画笔(灰色) / Gray line paint */
    private val linePaint = Paint().apply {
        color = 0xFFBCBCBC.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 1f
        isAntiAlias = true
    }

    /** 数据折线画笔 / Data series line paint */
    private val dataPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
        pathEffect = CornerPathEffect(20f)
    }

    /** 图表区域矩形 / Chart drawing rectangle */
    private val chartRect = RectF()
    /** 路径实例(未使用) / Path instance (unused) */
    private val path = Path()

    /** 横轴格子数量 / Number of horizontal grid cells */
    private val horizonNum: Int get() = hzList.size - 1
    /** 纵轴格子数量 / Number of vertical grid cells */
    private val verticalNum: Int get() = dbList.size - 1

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 绘制测试点标记 / Draw a test point marker on the chart.
     *
     * @param canvas 画布 / canvas to draw on
     * @param x 点 X 坐标 / point X coordinate
     * @param y 点 Y 坐标 / point Y coordinate
     * @param isLeft 是否为左耳 / whether testing left ear
     */
    fun drawMarker(canvas: Canvas, x: Float, y: Float, isLeft: Boolean) {
        if (isLeft) {
            canvas.drawLine(x - 8, y - 9, x + 8, y + 9, dataPaint)
            canvas.drawLine(x - 10, y + 10, x + 8, y - 8, dataPaint)
        } else {
            // The white fill covers the line under the circle, and the stroke then draws the ring
            // over it.
            canvas.drawCircle(x, y, 7f, fillPaint)
            canvas.drawCircle(x, y, 7f, dataPaint)
        }
    }

    /**
     * 绘制数据曲线及标记 / Draw data series line and markers.
     *
     * @param canvas 画布 / canvas to draw on
     * @param data 频率-分贝映射 / frequency-dB mapping
     * @param isLeft 是否为左耳 / whether testing left ear
     */
    fun drawSeries(canvas: Canvas, data: Map<Int, Int>, isLeft: Boolean) {
        // The left ear uses the primary color and right-ear data uses red.
        dataPaint.color = if (isLeft) AndroidUtils.getColor(R.color.colorPrimary) else Color.RED
        val stepX = chartRect.width() / horizonNum
        // Dividing by the top dB value makes one unit equal one dB. With a chart height of 220 px,
        // 50 dB lands 100 px below the top, which is the same row as the 50 dB grid line.
        val stepY = chartRect.height() / dbList.last()
        var prevX = 0f
        var prevY = 0f
        // X comes from the key's position in the map's iteration order, not from its frequency. A
        // map with one entry draws neither a line nor a marker.
        data.keys.forEachIndexed { index, freq ->
            val cx = index * stepX + chartRect.left
            val cy = data[freq]!! * stepY + chartRect.top
            if (index != 0) {
                canvas.drawLine(prevX, prevY, cx, cy, dataPaint)
                // Each marker is drawn after the segment that ends at it, so it sits on top of the
                // line. The final point gets its marker once the last segment is drawn.
                drawMarker(canvas, prevX, prevY, isLeft)
                if (index == data.keys.size - 1) {
                    drawMarker(canvas, cx, cy, isLeft)
                }
            }
            prevX = cx
            prevY = cy
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewHeight = measuredHeight
        val viewWidth = measuredWidth

        val chartLeft = leftLabelWidth + paddingLeft
        val chartTop = paddingTop + topOffset + hzTextSize
        // The right edge is 1 px short so the 1 px border stays inside the view.
        chartRect.set(chartLeft, chartTop, viewWidth - paddingRight - 1f, viewHeight - paddingBottom.toFloat())

        canvas.drawRect(chartRect, gridPaint)

        // 纵轴分贝标签 / Vertical axis dB labels
        val verticalGridSize = chartRect.height() / verticalNum
        val dbLabelX = chartRect.left - labelOffset
        dbList.forEachIndexed { index, dbVal ->
            val y = index * verticalGridSize + paddingTop + topOffset + hzTextSize
            // The top label's baseline is moved down one text height so it sits inside the chart.
            // The bottom label sits on the bottom edge, and the others are roughly centered on
            // their line.
            val drawY = when (index) {
                0 -> y + dbTextSize
                dbList.size - 1 -> y
                else -> y + dbTextSize / 2
            }
            val label = if (index == 0) "${dbVal}dB" else dbVal.toString()
            canvas.drawText(label, dbLabelX, drawY, dbTextPaint)
            // The first and last rows fall on the rectangle border drawn above, so no extra line
            // is drawn there.
            if (index != 0 && index != dbList.size - 1) {
                canvas.drawLine(chartRect.left, y, chartRect.right, y, linePaint)
            }
        }

        // 横轴频率标签 / Horizontal axis frequency labels
        val horizonGridSize = chartRect.width() / horizonNum
        // This is reset on every draw because the previous pass left the alignment at RIGHT.
        hzTextPaint.textAlign = Paint.Align.CENTER
        hzList.forEachIndexed { index, hzVal ->
            if (index == hzList.size - 1) {
                // The last label is right-aligned so it does not run past the right edge.
                hzTextPaint.textAlign = Paint.Align.RIGHT
            }
            val x = index * horizonGridSize + chartRect.left
            val label = if (index == 0) "${hzVal}(Hz)" else hzVal.toString()
            canvas.drawText(label, x, chartRect.top - topOffset, hzTextPaint)
            if (index != 0 && index != hzList.size - 1) {
                canvas.drawLine(x, chartRect.top, x, chartRect.bottom, linePaint)
            }
        }

        // 绘制数据 / Draw measurement data
        val result = detectResult
        // A side's series is drawn only when its by-frequency map is non-null.
        if (result != null && (result.leftResult != null && result.leftByFreq != null ||
                result.rightResult != null && result.rightByFreq != null)) {
            result.leftByFreq?.let { drawSeries(canvas, it, true) }
            detectResult?.rightByFreq?.let { drawSeries(canvas, it, false) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            // With 5 cells this is 5 × 50 dp plus the 18 dp label column plus padding. AT_MOST
            // clamps to the offered size, and UNSPECIFIED takes it as is.
            val expected = paddingLeft + horizonStep * horizonNum + paddingRight + leftLabelWidth
            width = when (widthMode) {
                MeasureSpec.AT_MOST -> min(expected, width.toFloat()).toInt()
                else -> expected.toInt()
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            // With 11 rows this is 11 × 20 dp plus the top offset, the label height and padding.
            val expected = paddingTop + verticalStep * verticalNum + paddingBottom + topOffset + hzTextSize.toInt()
            height = when (heightMode) {
                MeasureSpec.AT_MOST -> min(expected, height)
                else -> expected
            }
        }

        setMeasuredDimension(width, height)
    }
}
