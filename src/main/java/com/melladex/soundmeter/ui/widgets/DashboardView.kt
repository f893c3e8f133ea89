/*
 * Draws a sound-level gauge from a dial bitmap, a pointer bitmap rotated about a pivot, and six
 * level labels around the arc, one of which is highlighted for the current reading. onMeasure asks
 * for the dial's natural size. onLayout scales both bitmaps by one shared factor and works out the
 * dial origin and rotation center, and onDraw reads those fields, so drawing depends on a prior
 * layout. setDb feeds values in, either directly or through a ValueAnimator that steps db and
 * redraws. Scaled copies are recycled on detach and rebuilt at the next layout.
 */
package com.melladex.soundmeter.ui.widgets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.graphics.scale

import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.dpToPx
import com.melladex.soundmeter.utils.getColor
import com.melladex.soundmeter.utils.logDebug
import com.melladex.soundmeter.utils.spToPx

import kotlin.math.abs
import kotlin.math.min
import androidx.core.graphics.drawable.toBitmap

class DashboardView(context: Context, attrs: AttributeSet) : View(context, attrs, 0, 0) {

    private val labelPadding = dpToPx(5)
    private val textSize = spToPx(12)
    /**
     * The margin kept around the dial on the left, right and top, twice the label gap.
     */
    private val edgePadding = labelPadding * 2

    private var dashX = 0f
    private var dashY = 0f
    /**
     * The reading as drawn. setDb and its animator write it, and onDraw clamps it to 0..120 for
     * the pointer.
     */
    private var db = 0

    /**
     * The part of the pointer bitmap's height that lies above the rotation center, so the pivot
     * sits 83.5% of the way down the pointer image.
     */
    private val pointerPivotRatio = 0.835f
    /**
     * The rotation center as a fraction of the dial's height, measured from its top. Horizontally
     * the center is the dial's midpoint.
     */
    private val centerRatio = 0.576845f
    private val center = PointF()
    private val paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 3f
        color = getColor(R.color.app_color_green)
    }

    /**
     * These are the unscaled sources. Every rescale starts from them, and the recycle checks below
     * never free them.
     */
    private val dashBoardBitmap = context.getDrawable(R.drawable.dashboard)!!.toBitmap()
    private var scaledDashBoard: Bitmap? = dashBoardBitmap
    private val pointerBitmap = context.getDrawable(R.drawable.dashboard_pointer)!!.toBitmap()
    private var scaledPointer: Bitmap? = pointerBitmap
    /**
     * The running transition from setDb, kept so that the next call can cancel it.
     */
    private var animator: ValueAnimator? = null

    // 不活动状态的颜色
    private val inactiveColor = getColor(R.color.app_color_white)
    // 活动状态的颜色
    private val activeColor = getColor(R.color.colorPrimary)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The space left for the dial. Width loses both paddings and two edge margins, and height
        // loses both paddings and one edge margin, which is applied at the top only.
        val horizonPadding = paddingLeft + paddingRight + edgePadding * 2
        val vertivalPadding = paddingBottom + paddingTop + edgePadding
        val dashboardW = measuredWidth - horizonPadding
        val dashboardH = measuredHeight - vertivalPadding

        // Defaults to the current scaled size so the position math below still works when no
        // rescale happens. The value 50 only applies to a null bitmap, and the branch below then
        // replaces it.
        var drawDashBoradBitmapWidth = scaledDashBoard?.width ?: 50
        var drawDashBoradBitmapHeight = scaledDashBoard?.height ?: 50
        // Rescales when there is no scaled bitmap, or when both the available width and the
        // available height differ from it.
        if ((scaledDashBoard == null || dashboardW != scaledDashBoard!!.width)
            && (scaledDashBoard == null || dashboardH != scaledDashBoard!!.height)
        ) {
            // Frees the previous scaled copy but never the source, which later rescales still
            // need.
            if (dashBoardBitmap != scaledDashBoard) {
                scaledDashBoard?.recycle()
            }
            val scaleX = dashboardW.toFloat() / dashBoardBitmap.getWidth()
            val scaleY = dashboardH.toFloat() / dashBoardBitmap.getHeight()
            // Taking the smaller ratio fits the dial both ways and keeps its aspect. A 400x300
            // source in a 200x200 space gives scaleX 0.5 and scaleY 0.67, so the scale is 0.5 and
            // the dial is 200x150.
            val scale = minOf(scaleX, scaleY)
            drawDashBoradBitmapWidth = (dashBoardBitmap.getWidth() * scale).toInt()
            drawDashBoradBitmapHeight = (dashBoardBitmap.getHeight() * scale).toInt()
            scaledDashBoard = dashBoardBitmap.scale(
                drawDashBoradBitmapWidth,
                drawDashBoradBitmapHeight
            )
            if (scaledPointer != pointerBitmap) {
                scaledPointer?.recycle()
            }
            // The pointer gets the same factor so it stays in proportion to the dial.
            scaledPointer = pointerBitmap.scale(
                (pointerBitmap.getWidth() * scale).toInt(),
                (pointerBitmap.getHeight() * scale).toInt()
            )

            logDebug(
                this,
                "dashboardW=$dashboardW, drawDashBoradBitmap width=${scaledDashBoard?.getWidth()}" +
                        ",dashboardH=$dashboardH, drawDashBoradBitmap=${scaledDashBoard?.getHeight()}"
            )

            logDebug(
                this,
                "recreate bitmap, scale = $scale, scaleX = $scaleX, scaleY=$scaleY",
            )
        }

        // Centers the dial in the free space, then shifts it past the padding and edge margin.
        // With 200 px free and a 200 px dial, the offset is just paddingLeft + edgePadding.
        dashX =
            (measuredWidth - horizonPadding - drawDashBoradBitmapWidth) / 2f + paddingLeft + edgePadding
        dashY =
            (measuredHeight - vertivalPadding - drawDashBoradBitmapHeight) / 2f + paddingTop + edgePadding

        center.x = dashX + drawDashBoradBitmapWidth / 2f
        // For the 150 px high dial above, the pivot lands about 86.5 px below dashY.
        center.y = dashY + drawDashBoradBitmapHeight * centerRatio

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Setting these to null makes the null checks in onLayout pass, so the next layout after
        // reattachment rebuilds both bitmaps.
        if (scaledDashBoard != dashBoardBitmap) {
            scaledDashBoard?.recycle()
            scaledDashBoard = null
        }
        if (scaledPointer != pointerBitmap) {
            scaledPointer?.recycle()
            scaledPointer = null
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // The natural size is the unscaled dial plus the same padding and margins that onLayout
        // subtracts. AT_MOST and EXACTLY only cap it, and UNSPECIFIED keeps it.
        var desiredWidth =
            dashBoardBitmap.getWidth() + paddingLeft + paddingRight + edgePadding * 2
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = min(desiredWidth, widthSize)
        }

        var desiredHeight =
            dashBoardBitmap.getHeight() + paddingBottom + paddingTop + edgePadding
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = min(desiredHeight, heightSize)
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        scaledDashBoard?.let {
            // Matching the canvas density turns off drawBitmap's density scaling, so the bitmap
            // keeps the pixel size chosen in onLayout. DENSITY_NONE does the same for the pointer.
            it.density = canvas.density
            canvas.drawBitmap(it, dashX, dashY, null)
        }

        var saveCount = canvas.save()
        // Maps 0..120 dB to -60..60 and then to -135..135 degrees, at 2.25 degrees per dB. For
        // example, 90 dB gives 30, which is 67.5 degrees clockwise. Out-of-range values pin the
        // pointer at an end.
        val dbRotate = min(db, 120).coerceAtLeast(0) - 60
        val rotateDegree = dbRotate * 2.25f

        canvas.rotate(rotateDegree, center.x, center.y)
        scaledPointer?.let {
            it.density = Bitmap.DENSITY_NONE
            canvas.drawBitmap(
                it,
                center.x - it.width / 2f,
                center.y - it.height * pointerPivotRatio,
                null
            )
        }
        canvas.restoreToCount(saveCount)

        paint.apply {
            textSize = this@DashboardView.textSize.toFloat()
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            alpha = 160
        }
        // The integer band width per label, 120 / 6 = 20 dB.
        val labelDegree = 120 / levelLabels.size
        // Labels sit just beyond half the scaled dial's width from the center. The width counts as
        // 0 while no scaled dial exists.
        val labelDstBase = (scaledDashBoard?.width ?: 0) / 2f + labelPadding

        for (i in levelLabels.indices) {
            saveCount = canvas.save()
            // Only the band [20i, 20(i+1)) that contains db is active, and db 0 leaves every label
            // inactive. At 45 dB only label 2 lights up, while 120 dB and above falls in no band.
            val dbLabelColor = if ((db == 0) || (db >= (labelDegree * (i + 1)))) {
                inactiveColor
            } else if (db < (labelDegree * (i + 1)) && (db >= (labelDegree * (i)))) {
                activeColor
            } else {
                inactiveColor
            }
            paint.color = dbLabelColor
            // Rotates each label to the middle of its band on the pointer's scale. Label 0 goes to
            // (0-50)*2.25 = -112.5 degrees, the pointer angle for 10 dB, and label 5 goes to 112.5
            // degrees.
            val positionDegree = (labelDegree * i - 50) * 2.25f
            canvas.rotate(positionDegree, center.x, center.y)

            canvas.drawText(
                levelLabels[i],
                center.x,
                center.y - labelDstBase,
                paint
            )
            // Restoring after each label keeps one label's rotation from adding to the next.
            canvas.restoreToCount(saveCount)
        }

    }

    /**
     * 设置分贝值，差值较大时用动画过渡
     */
    fun setDb(db: Int) {
        // Cancels the running transition so its listener stops overwriting db.
        animator?.apply {
            cancel()
            animator = null
        }
        val deltaDb = abs(db - this.db)
        // The duration is 10 ms per dB of change. A jump under 3 dB (under 30 ms) applies at once,
        // while 40 to 70 dB animates over 300 ms.
        val duration = deltaDb * 10
        if (duration < 30) {
            this.db = db
            postInvalidate()
            return
        }
        // Starts from the value currently shown, which may be mid-transition, so an interrupted
        // animation continues from where it was.
        val animator = ValueAnimator.ofInt(this.db, db).apply {
            setDuration(duration.toLong())
            setInterpolator(DecelerateInterpolator())
            addUpdateListener {
                this@DashboardView.db = it.animatedValue as Int

                this@DashboardView.postInvalidate()
            }
        }
        animator.start()
        this.animator = animator
    }

    companion object {

        private val levelLabels = listOf("极静", "安静", "一般", "吵闹", "很吵", "极吵")
    }

}
