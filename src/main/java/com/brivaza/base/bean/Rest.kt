/*
 * Result holder judged only by a non-null value, so success(null) still reads as failure.
 */
package com.brivaza.base.bean

class Rest<out T>(val value: T?, val msg: String = "") {
    val isSuccess: Boolean get() = value != null

    companion object {
        fun <T> success(value: T): Rest<T> = Rest(value)
        fun <T> fail(msg: String): Rest<T> = Rest(null, msg)
    }
}
