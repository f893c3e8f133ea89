/*
 * Shows a short toast unless the same text was shown within the previous toast's window of 3
 * seconds, or 4 seconds for a long one.
 */
package com.brivaza.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import kotlin.math.abs

@SuppressLint("SuspiciousIndentation")
fun Context.showToast(text: String?) {

    val newToast = ToastState.ToastRecord(text, false)
    val lastToast = ToastState.lastToast
    val sameText = newToast.text
    if (lastToast != null) {
        val duration = if (lastToast.isLong) 4000 else 3000
        if (sameText == lastToast.text &&
            abs(newToast.timestamp - lastToast.timestamp) < duration
        ) {
            return
        }
    }
    val duration = if (newToast.isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast
        .makeText(this, sameText, duration).show()
    // Only shown toasts are recorded, so a suppressed repeat does not extend the window.
    ToastState.lastToast = newToast
}
