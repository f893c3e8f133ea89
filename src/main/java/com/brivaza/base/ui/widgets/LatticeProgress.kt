/*
 * Draws a horizontal progress bar as a row of equal squares with gaps between them, filling whole
 * squares and part of one to show progress against max. Attributes read in init give the starting
 * values, and each setter stores a value and requests a redraw. onDraw recomputes square size and
 * corner radius from the measured size on every pass, rounding only the outer corners through
 * drawSegment. onMeasure supplies a default size when the parent leaves width unspecified or
 * height not exact.
 */
package com.brivaza.base.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.melladex.soundmeter.R
import java.util.Arrays

class LatticeProgress(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0, 0) {

    /**进度最大值*/
    var max = 100

    /**进度值*/
    private var progress = 0

    /**
     * The value is not clamped: one at or above max draws every square in secondaryColor, and a
     * negative one leaves all of them in progressColor.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    /**进度间正方形数*/
    private var lattice = 10

    fun setLattice(lattice: Int) {
        this.lattice = lattice
        postInvalidate()
    }

    /**进度条颜色*/
    var progressColor = Color.WHITE

    /**已到达进度的颜色*/
    var secondaryColor = Color.WHITE

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val rect: RectF = RectF()
    private val path: Path = Path()

    /**
     * Reuses the shared path. Index 0 rounds the left corners, index lattice-1 rounds the right
     * ones, and the others stay square, so with a single square only its left side is rounded.
     */
    private fun drawSegment(canvas: Canvas, rect: RectF, index: Int) {
        path.reset()
        if (index == 0) {
            path.addRoundRect(rect, leftInnerRadius, Path.Direction.CW)
        } else if (index == lattice - 1) {
            path.addRoundRect(rect, rightInnerRadius, Path.Direction.CW)
        } else {
            path.addRect(rect, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Set in init through setCornerRadius, so they exist before the first draw.
     */
    private lateinit var leftInnerRadius: FloatArray
    private lateinit var rightInnerRadius: FloatArray

    /**
     * Path takes the radii in corner order top-left, top-right, bottom-right, bottom-left, each as
     * x then y. So slots 0, 1, 6 and 7 are the left corners, and slots 2 to 5 are the right ones.
     */
    fun setCornerRadius(radius: Float) {
        leftInnerRadius = FloatArray(8).also {
            Arrays.fill(it, 0, 8, 0f)
            it[0] = radius
            it[1] = radius
            it[6] = radius
            it[7] = radius
        }

        rightInnerRadius = FloatArray(8).also {
            Arrays.fill(it, 0, 8, 0f)
            it[2] = radius
            it[3] = radius
            it[4] = radius
            it[5] = radius
        }
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Read by index into R.styleable.LatticeProgress: 0 lattice, 1 max, 2 progress, 3
        // progressColor, 4 radius, 5 secondaryColor. The indices must match that array.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LatticeProgress)
        max = a.getInteger(1, 100)
        progress = a.getInteger(2, 53)
        lattice = a.getInteger(0, 10)
        progressColor = a.getColor(3, Color.YELLOW)
        secondaryColor = a.getColor(5, Color.GREEN)
        val radius = a.getDimension(4, 20f)
        setCornerRadius(radius)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val paddingL = paddingLeft.toFloat()
        val paddingT = paddingTop.toFloat()
        val paddingR = paddingRight.toFloat()
        val paddingB = paddingBottom.toFloat()
        val segments = lattice
        // Fits n squares plus n-1 gaps of 0.2 width, e.g. 10 squares in 472 px gives 472 / 11.8
        // = 40 px.
        val squareWidth = (getMeasuredWidth() - (paddingL + paddingR)) / (segments + (segments - 1) * 0.2f)
        val squareHeight = getMeasuredHeight() - paddingT - paddingB
        // Replaces any radius from attributes or callers, so the ends are half-circles of the
        // current height.
        setCornerRadius(squareHeight / 2f)
        val progress = this.progress
        // Progress is expressed in squares: 53 of 100 over 10 squares gives 5.3.
        val progressPercent = (progress * 1f) / max * segments
        for (i in 0 until segments) {
            // In that example, squares 0 to 4 get secondaryColor, and square 5 onward get
            // progressColor.
            if (progressPercent < i + 1) {
                paint.color = progressColor
            } else {
                paint.color = secondaryColor
            }
            val left = paddingL + squareWidth * i * 1.2f
            rect.set(left, paddingT, left + squareWidth, paddingT + squareHeight)
            drawSegment(canvas, rect, i)
            if (progressPercent > i) {
                // Only the square holding the fraction is overdrawn. For 5.3, square 5 gets a
                // secondaryColor strip 0.3 of a square wide, starting from its left edge.
                if (progressPercent.toInt() == i) {
                    rect.set(left,
                        paddingT,
                        left + squareWidth * (progressPercent - i),
                        paddingT + squareHeight)
                    paint.color = secondaryColor
                    drawSegment(canvas, rect, i)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // Only an UNSPECIFIED width gets the default. At density 2, 15dp squares are 30 px, so 10
        // squares give 300 px plus 54 px of gaps, 354 px plus padding.
        if (widthModel != MeasureSpec.AT_MOST && widthModel != MeasureSpec.EXACTLY) {
            width = ((lattice - 1) * DEFAULT_SIZE * 0.2f).toInt() + (lattice * DEFAULT_SIZE + paddingRight + paddingLeft)
        }

        // Height also falls back for AT_MOST, giving 10 px plus padding at density 2.
        if (heightModel != MeasureSpec.EXACTLY) {
            height = DEFAULT_HEIGHT + (paddingBottom + paddingTop)
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        // 15dp
        private val DEFAULT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()

        private val DEFAULT_HEIGHT = DEFAULT_SIZE / 3
    }

}
