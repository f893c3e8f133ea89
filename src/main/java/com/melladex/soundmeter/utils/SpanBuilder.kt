package com.melladex.soundmeter.utils

import android.text.ParcelableSpan
import android.text.SpannableString
import android.text.Spanned

class SpanBuilder {
    val segments = ArrayList<SpanSegment>()

    fun append(text: String, spans: List<ParcelableSpan>? = null) {
        segments += SpanSegment(text, spans, 0, text.length)
    }

    /**
     * Joins all segment texts, then places each segment's spans at its offset in the joined
     * string.
     */
    fun build(): SpannableString {
        val text = segments.joinToString(separator = "") { it.text }
        val sb = SpannableString(text)
        var offset = 0
        for (segment in segments) {
            // offset is the length of text before this segment, e.g. "ab" then "cde" puts the
            // second segment at 2 to 5.
            val start = offset + segment.start
            segment.spans?.let { spans ->
                for (span in spans) {
                    // end is added to start, so it acts as a length.
                    sb.setSpan(span, start, start + segment.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            offset += segment.text.length
        }
        return sb
    }
}
