/*
 * Each call creates a new default-locale formatter for year-month-day-hour, hour 0-23, unpadded.
 */
package com.brivaza.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

internal object YmdhFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat =
        SimpleDateFormat("y-M-d-H", Locale.getDefault())
}
