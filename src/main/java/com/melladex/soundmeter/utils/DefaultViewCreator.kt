/*
 * Turns a layout resource id into a factory that inflates that layout for a given parent.
 */
package com.melladex.soundmeter.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class DefaultViewCreator(private val resId: Int) : (ViewGroup) -> View {
    override fun invoke(parent: ViewGroup): View {
        // Passing false means the parent only supplies layout params and the caller must attach
        // the view itself.
        return LayoutInflater.from(parent.context).inflate(resId, parent, false)
    }
}
