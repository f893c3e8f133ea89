/*
 * Flattens a SpannableBuilder into one SpannableString, placing each segment's styles at absolute
 * positions.
 */
package com.brivaza.base.utils

import android.text.SpannableString
import android.text.Spanned

fun SpannableBuilder.build(): CharSequence {
    val builder = SpannableString(spans.joinToString("") { it.text })
    // 每段样式的位置都是相对本段文字的, 需要加上前面所有文字的长度
    var offset = 0
    for (item in spans) {
        val start = item.start + offset
        // Example: with segments "ab" and "cd", a span at 0..2 in the second segment lands at
        // 2..4.
        item.spans?.forEach { span -> builder.setSpan(span, start, start + (item.end - item.start), Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
        offset += item.text.length
    }
    return builder
}
