/*
 * Debug logger writing under a settable tag, silent when enabled is false.
 */
package com.brivaza.base.utils

import android.util.Log

class Logger {
    var tag: String = "Logger"
    var enabled: Boolean = true

    fun log(msg: String) {
        if (enabled) Log.d(tag, msg)
    }
}
