/*
 * Default onError of tryCatchSuspend; prints the trace and returns null.
 */
package com.brivaza.base.utils

@PublishedApi
internal val TryCatchSuspendErrorHandler = { e: Throwable ->
    e.printStackTrace()
    null
}
