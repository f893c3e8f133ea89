package com.melladex.soundmeter.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.AndroidUtils

/**
 * 格子状进度条视图
 * Segmented progress bar that renders as a row of grid cells.
 */
class LatticeProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        /** 格子默认尺寸 / Default grid cell size */
        val blockSize = AndroidUtils.dpToPx(15)
        /** 默认高度 / Default view height */
        val defaultHeight = blockSize / 3
        /** 间距比例 / Gap ratio between cells */
        val gapRatio = 0.25f
    }

    var mMaxProgress = 100
    /** 格子总数量 / Total number of grid cells */
    private var cellCount = 10
    /** 尚未达到进度的格子颜色 / Color of cells beyond the current progress */
    var progressColor: Int = Color.WHITE
    /** 已达到进度的格子颜色 / Color of cells within the current progress */
    var secondaryColor: Int = Color.WHITE
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /** 复用矩形 / Reusable rectangle for drawing */
    private val rect = RectF()
    /** 路径缓存 / Path instance for custom shape drawing */
    private val path = Path()
    /** 当前进度 / Current progress value */
    var progress: Int = 0
        set(value) {
            field = value
            // postInvalidate lets progress be set from a thread other than the UI thread.
            postInvalidate()
        }

    private lateinit var leftInnerRadius: FloatArray
    private lateinit var rightInnerRadius: FloatArray

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // The getters read by position, so indices 0 to 5 must match the order of the attributes
        // in R.styleable.LatticeProgress.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LatticeProgress)
        mMaxProgress = typedArray.getInteger(R.styleable.LatticeProgress_max, 100)
        progress = typedArray.getInteger(R.styleable.LatticeProgress_progress, 53)
        cellCount = typedArray.getInteger(R.styleable.LatticeProgress_lattice, 10)
        progressColor = typedArray.getColor(R.styleable.LatticeProgress_progressColor, Color.YELLOW)
        secondaryColor = typedArray.getColor(R.styleable.LatticeProgress_secondaryColor, Color.GREEN)
        val radius = typedArray.getDimension(R.styleable.LatticeProgress_radius, 20f)
        applyCornerRadius(radius)
        typedArray.recycle()
    }

    /**
     * 绘制单个格子 / Draw a single cell with conditional rounded corners.
     */
    fun drawCell(canvas: Canvas, rect: RectF, index: Int) {
        path.reset()
        when (index) {
            0 -> path.addRoundRect(rect, leftInnerRadius, Path.Direction.CW)
            cellCount - 1 -> path.addRoundRect(rect, rightInnerRadius, Path.Direction.CW)
            else -> path.addRect(rect, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * 设置圆角 / Apply corner radius to left and right ends.
     */
    fun applyCornerRadius(radius: Float) {
        // The radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The left array rounds only the outer left corners, and the right array rounds
        // only the outer right corners.
        leftInnerRadius = FloatArray(8).apply { fill(0f); this[0] = radius; this[1] = radius; this[6] = radius; this[7] = radius }
        rightInnerRadius = FloatArray(8).apply { fill(0f); this[2] = radius; this[3] = radius; this[4] = radius; this[5] = radius }
    }

    override fun onDraw(canvas: Canvas) {
        val viewWidth = (measuredWidth - paddingLeft - paddingRight)
        // Width holds n cells plus n − 1 gaps of a quarter cell each. For 10 cells and 460 px, a
        // cell is 460 / 12.25 ≈ 37.6 px.
        val blockWidth = viewWidth / ((cellCount - 1) * 0.25f + cellCount)
        val viewHeight = (measuredHeight - paddingTop - paddingBottom).toFloat()
        val cornerRadius = viewHeight / 2f
        // The corners are set to half the height on every draw, which makes the ends fully round.
        applyCornerRadius(cornerRadius)
        // For example, 53 of 100 over 10 cells gives 5.3. Cells 0 to 4 take secondaryColor, and
        // 30% of cell 5 is painted over. A max of 0 gives Infinity or NaN, and both make every
        // cell secondaryColor.
        val barDraw = progress * 1f / mMaxProgress * cellCount
        for (i in 0 until cellCount) {
            paint.color = if (barDraw < (i + 1)) {
                progressColor
            } else {
                secondaryColor
            }
            val startX = (1 + gapRatio) * (i * blockWidth) + paddingLeft
            rect.set(startX, paddingTop.toFloat(), startX + blockWidth, paddingTop + viewHeight)
            drawCell(canvas, rect, i)
            // 部分填充的格子 / Partially filled cell
            if (barDraw > i && barDraw.toInt() == i) {
                rect.set(startX, paddingTop.toFloat(), startX + blockWidth * (barDraw - i), paddingTop + viewHeight)
                paint.color = secondaryColor
                drawCell(canvas, rect, i)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only UNSPECIFIED computes a width. AT_MOST keeps the full offered size.
        if (wMode != MeasureSpec.AT_MOST && wMode != MeasureSpec.EXACTLY) {
            wSize = ((blockSize * cellCount
                    + ((cellCount - 1) * blockSize * gapRatio).toInt()
                    + (paddingRight + paddingLeft)))
        }
        if (hMode != MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY, AT_MOST included, gets the default height without
            // clamping.
            hSize = (defaultHeight + (paddingBottom + paddingTop))
        }
        setMeasuredDimension(wSize, hSize)
    }
}
