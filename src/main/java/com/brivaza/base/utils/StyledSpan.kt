package com.brivaza.base.utils

import android.text.style.CharacterStyle

/**
 * start and end are offsets into text. SpannableBuilder always sets them to 0 and text.length.
 */
internal class StyledSpan(val text: String, val spans: List<CharacterStyle>?, val start: Int, val end: Int)
