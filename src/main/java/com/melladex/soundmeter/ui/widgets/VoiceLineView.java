/*
 * Draws a horizontal band centred on the view's middle line, whose half-height eases toward a
 * level set by setVolume. Each onDraw moves currentHeight one step toward targetHeight, draws the
 * band, and calls invalidate. That call schedules the next frame, so the animation keeps running
 * while the view is shown. The paints are created on the first draw.
 */
package com.melladex.soundmeter.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {
    public Paint centerPaint;
    public Paint wavePaint;
    /**
     * Half-height currently drawn, in pixels. It changes only inside onDraw.
     */
    public float currentHeight;
    /**
     * Half-height the animation heads toward, in pixels, set by setVolume.
     */
    public float targetHeight;
    /**
     * Zero until the first draw. After that it holds the wall-clock time of the last animation
     * step.
     */
    public long lastUpdateTime;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For a 200 px tall view, volume 70 gives |70 − 20| × 200 / 2 / 100.0 = 50 px. The product is
     * integer maths before the float division.
     */
    public void setVolume(int i) {
        // A level 100 above 20 reaches half the view height, the full band around the center line.
        this.targetHeight = Math.abs(i - 20) * getHeight() / 2 / 100.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.centerPaint == null) {
            this.centerPaint = new Paint();
            this.centerPaint.setColor(Color.TRANSPARENT);
            this.centerPaint.setStrokeWidth(1.0f);
            this.centerPaint.setStyle(Paint.Style.STROKE);
            this.centerPaint.setAntiAlias(true);
        }
        canvas.save();
        canvas.drawLine(0.0f, getHeight() / 2, (float) getWidth(), getHeight() / 2, this.centerPaint);
        canvas.restore();
        long lastTime = this.lastUpdateTime;
        boolean elapsed;
        // The first frame always counts as elapsed, so the band starts moving at once.
        if (lastTime == 0) {
            this.lastUpdateTime = System.currentTimeMillis();
            elapsed = true;
        } else {
            // A step is taken only when at least one millisecond has passed, so two draws in the
            // same millisecond move the band once.
            elapsed = System.currentTimeMillis() - lastTime > 0;
            if (elapsed) {
                this.lastUpdateTime = System.currentTimeMillis();
            }
        }
        if (elapsed) {
            float height = this.currentHeight;
            // Steps use integer division of the height. For a 300 px view the band grows 10 px per
            // frame, shrinks 10 px, or shrinks 5 px when under 10 px. Below 30 px tall the step is
            // 0 and the band does not move.
            if (height < this.targetHeight) {
                this.currentHeight = height + getHeight() / 30;
            } else if (height <= 0.0f) {
                this.currentHeight = 0.0f;
            } else if (height < getHeight() / 30) {
                this.currentHeight -= (float) (getHeight() / 60);
            } else {
                this.currentHeight -= (float) (getHeight() / 30);
            }
        }
        if (this.wavePaint == null) {
            this.wavePaint = new Paint();
            this.wavePaint.setColor(Color.TRANSPARENT);
            this.wavePaint.setAntiAlias(true);
            this.wavePaint.setStyle(Paint.Style.STROKE);
            this.wavePaint.setStrokeWidth(1.0f);
        }
        canvas.save();
        // The level is a band of currentHeight above and below the center line.
        canvas.drawRect(0.0f, getHeight() / 2 - this.currentHeight, (float) getWidth(), getHeight() / 2 + this.currentHeight, this.wavePaint);
        canvas.restore();
        // Keeps easing toward the target, one step per frame.
        invalidate();
    }
}
