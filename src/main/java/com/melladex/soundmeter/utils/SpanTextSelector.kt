/*
 * A shared, stateless function that picks the text out of a span segment.
 */
package com.melladex.soundmeter.utils

internal object SpanTextSelector : (SpanSegment) -> CharSequence {
    override fun invoke(segment: SpanSegment): CharSequence {
        return segment.text
    }
}
