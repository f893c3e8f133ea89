/*
 * Each call returns a new SimpleDateFormat with the default pattern and locale.
 */
package com.brivaza.base.utils

import java.text.SimpleDateFormat

internal object TimeFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat =
        SimpleDateFormat()
}
