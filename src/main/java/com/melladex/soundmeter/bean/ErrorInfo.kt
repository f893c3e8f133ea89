/*
 * Value holder for an error: a message plus optional detail, data and cause.
 */
package com.melladex.soundmeter.bean

class ErrorInfo(val msg: String, val detail: String? = null, val data: Any? = null, val cause: Throwable? = null) {
}
