/*
 * One piece of text, with its spans and a range inside it.
 */
package com.melladex.soundmeter.utils

import android.text.ParcelableSpan

class SpanSegment(val text: String, val spans: List<ParcelableSpan>?, val start: Int, val end: Int)
