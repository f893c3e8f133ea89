/*
 * Inflates a ViewBinding for the held activity from its layoutInflater, throwing
 * NullPointerException when the generic inflation helper returns null.
 */
package com.brivaza.base.utils

import android.app.Activity
import androidx.viewbinding.ViewBinding

class ActivityBindingInflater(val activity:Activity):()->ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater = activity.layoutInflater
        return inflateBindingWithGeneric<ViewBinding>(layoutInflater)?:throw NullPointerException()
    }
}
