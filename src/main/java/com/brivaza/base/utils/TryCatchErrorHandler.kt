/*
 * Error handler that prints the throwable's stack trace and returns null.
 */
package com.brivaza.base.utils

internal val TryCatchErrorHandler = { e: Throwable ->
    e.printStackTrace()
    null
}
