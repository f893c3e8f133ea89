/*
 * Wraps a handler as a click-count callback that runs it only when the count equals the configured
 * number.
 */
package com.melladex.soundmeter.utils

import android.view.View

typealias OnMutilClick = (View) -> Unit

internal class MutilClickChecker(private val times: Int, private val listener: OnMutilClick) :
    (View, Int) -> Boolean {

    override fun invoke(view: View, count: Int): Boolean {
        // Returns false after firing the listener and true for any other count.
        return if (count == times) {
            listener(view)
            false
        } else {
            true
        }
    }
}
