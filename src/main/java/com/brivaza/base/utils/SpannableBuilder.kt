/*
 * Collects appended text pieces with optional character styles, each span covering its whole text.
 */
package com.brivaza.base.utils

import android.text.style.CharacterStyle

class SpannableBuilder {
    internal val spans = ArrayList<StyledSpan>()

    fun append(text: String, spans: List<CharacterStyle>? = null) {
        this.spans.add(StyledSpan(text, spans, 0, text.length))
    }
}
