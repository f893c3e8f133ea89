/*
 * Draws a byte array as bars, a polyline or both on either side of the view's horizontal center
 * line. setWaveData stores the array and requests a redraw; onDraw renders the upper half in
 * upShowStyle and the lower half in downShowStyle, each through drawHalf.
 */
package com.melladex.soundmeter.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Spectrum view: the bins (0..127) of setWaveData drawn upwards from the middle line in
 * upShowStyle and mirrored downwards in downShowStyle.
 */
class SoundWaveView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class ShowStyle { STYLE_HOLLOW_LUMP, STYLE_WAVE, STYLE_ALL }

    var upShowStyle = ShowStyle.STYLE_HOLLOW_LUMP
    var downShowStyle = ShowStyle.STYLE_WAVE
    val lumpUpPaint = newPaint()
    val lumpDownPaint = newPaint()
    private val wavePaint = newPaint()
    private val wavePath = Path()
    private var waveData = ByteArray(0)

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.WHITE
    }

    fun setWaveData(data: ByteArray) {
        waveData = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawHalf(canvas, upShowStyle, lumpUpPaint, -1f)
        drawHalf(canvas, downShowStyle, lumpDownPaint, 1f)
    }

    private fun drawHalf(canvas: Canvas, style: ShowStyle, lumpPaint: Paint, dir: Float) {
        if (waveData.isEmpty()) return
        val midY = height / 2f
        val step = width.toFloat() / waveData.size
        // A byte of 128 would reach the edge, so a sample of 64 reaches a quarter of the height
        // from the middle.
        val scale = midY / 128f
        // STYLE_ALL passes both checks and gets bars and the line.
        if (style != ShowStyle.STYLE_WAVE) {
            for (i in waveData.indices) {
                // Negative bytes point the other way, so the min and max keep the rect's top above
                // its bottom.
                val y = midY + dir * waveData[i] * scale
                canvas.drawRect(i * step, minOf(midY, y), (i + 0.8f) * step, maxOf(midY, y), lumpPaint)
            }
        }
        if (style != ShowStyle.STYLE_HOLLOW_LUMP) {
            wavePath.reset()
            wavePath.moveTo(0f, midY)
            for (i in waveData.indices) {
                wavePath.lineTo((i + 0.5f) * step, midY + dir * waveData[i] * scale)
            }
            canvas.drawPath(wavePath, wavePaint)
        }
    }
}
