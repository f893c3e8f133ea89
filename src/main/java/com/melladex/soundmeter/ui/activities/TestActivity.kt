/*
 * Test screen that builds one styled string with SpanBuilder: a plain segment, a bold black
 * segment, a red segment and a second bold black segment, then shows it in textView.
 */
package com.melladex.soundmeter.ui.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.SpanBuilder
import com.melladex.soundmeter.utils.spToPx

class TestActivity : BaseActivity() {

    override val layoutId: Int
        get() = R.layout.activity_test

    override fun initViews() {
        // TextAppearanceSpan takes its size in pixels, hence spToPx; the null family keeps the
        // default typeface.
        val blackTextStyle = TextAppearanceSpan(
            null,
            Typeface.BOLD,
            16.spToPx(),
            ColorStateList.valueOf(Color.BLACK),
            null
        )
        val spanBuilder = SpanBuilder()
        // Appended without spans, so it keeps the TextView's own style.
        spanBuilder.append("测试一下")
        spanBuilder.append("黑体", listOf(blackTextStyle))
        spanBuilder.append("红色", listOf(ForegroundColorSpan(Color.RED)))
        // Gets a new span built with the same arguments instead of blackTextStyle.
        spanBuilder.append(
            "黑体",
            listOf(
                TextAppearanceSpan(
                    null,
                    Typeface.BOLD,
                    16.spToPx(),
                    ColorStateList.valueOf(Color.BLACK),
                    null
                )
            )
        )
        findViewById<TextView>(R.id.textView).setText(spanBuilder.build())
    }

}
