/*
 * Contract for screens that can show a delayed, optionally cancelable loading indicator and hide
 * it.
 */
package com.melladex.soundmeter.ui

interface LoadingCapable {

    fun showLoading(
        delayMillis: Long? = null,
        cancelable: Boolean = true
    )

    fun hideLoading()
}
