/*
 * Given a click count, runs listener on the view once count equals times and returns false; any
 * other count returns true.
 */
package com.brivaza.base.utils

import android.view.View

internal class MutilClickPredicate(private val times: Int, private val listener: View.()->Unit) : (View, Int) ->Boolean{
    override fun invoke(v: View, count: Int): Boolean {
        if (count == times) {
            listener.invoke(v)
            return false
        }
        return true
    }

}
