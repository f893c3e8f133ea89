/*
 * Each call creates a new default-locale formatter for an unpadded date, a space, then 24-hour
 * H:m.
 */
package com.brivaza.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

internal object YmdhmFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat =
        SimpleDateFormat("y-M-d H:m", Locale.getDefault())
}
