/*
 * Remembers the most recently shown toast's text, length flag and creation time.
 */
package com.brivaza.base.utils

object ToastState {
    var lastToast: ToastRecord? = null
    class ToastRecord(text: String?, val isLong: Boolean) {
        val text: CharSequence? = text
        val timestamp: Long = System.currentTimeMillis()
    }
}
