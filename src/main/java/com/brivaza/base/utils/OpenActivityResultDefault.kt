/*
 * A no-op Intent handler: invoking it leaves the intent untouched.
 */
package com.brivaza.base.utils

import android.content.Intent

internal object OpenActivityResultDefault : (Intent) -> Unit {
    override fun invoke(intent: Intent) = Unit
}
