/*
 * Each call creates a new default-locale formatter for year-month-day without zero padding.
 */
package com.brivaza.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

internal object YmdFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat =
        SimpleDateFormat("y-M-d", Locale.getDefault())
}
