/*
 * Robolectric test that launches TestActivity and checks the spans on its text view: the plain
 * text, two bold TextAppearanceSpan ranges and one red ForegroundColorSpan between them.
 * Host.installProviders runs before the activity is built.
 */
package com.melladex.soundmeter.ui.activities

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    @Test
    fun showsItsStyledText() {
        Host.installProviders()
        val text = Robolectric.buildActivity(TestActivity::class.java).setup().get()
            .findViewById<TextView>(R.id.textView).text as Spanned
        assertEquals("测试一下黑体红色黑体", text.toString())
        val bold = text.getSpans(0, text.length, TextAppearanceSpan::class.java)
        // Offsets are in chars of 测试一下黑体红色黑体: the two 黑体 words sit at 4..6 and 8..10, and 红色 sits
        // at 6..8. Because whole lists are compared, getSpans must also return the bold spans in
        // this order.
        assertEquals(listOf(4 to 6, 8 to 10), bold.map { text.getSpanStart(it) to text.getSpanEnd(it) })
        assertEquals(Typeface.BOLD, bold[0].textStyle)
        val red = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, red.foregroundColor)
        assertEquals(6 to 8, text.getSpanStart(red) to text.getSpanEnd(red))
    }
}
