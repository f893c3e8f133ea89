/*
 * Outcome of a repository call, judged by the absence of error info, so success(null) still
 * succeeds. failure sets isCancel when the cause is a CancellationException, and copyFailure
 * carries another result's error over to a new type.
 */
package com.melladex.soundmeter.bean

import kotlinx.coroutines.CancellationException

/**
 * A result: value on success, fail on failure; isCancel marks a failure caused by cancellation.
 */
class Rest<out T>(val value: T?, val fail: ErrorInfo? = null, val isCancel: Boolean = false) {
    val isSuccess: Boolean get() = fail == null

    companion object {
        fun <T> success(v: T): Rest<T> = Rest(v)

        fun <T> failure(msg: String, detail: String? = null, cause: Throwable? = null): Rest<T> =
            Rest(null, ErrorInfo(msg, detail, null, cause), cause is CancellationException)

        fun <T> dataFailure(error: Any? = null, msg: String, detail: String? = null): Rest<T> =
            Rest(null, ErrorInfo(msg, detail, error))

        fun <T> copyFailure(r: Rest<*>): Rest<T> = Rest(null, r.fail, r.isCancel)
    }
}
