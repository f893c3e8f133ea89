/*
 * Groups a context with its own ListenerRegistry of location listeners.
 */
package com.melladex.soundmeter.utils.location

import android.content.Context

class LocationSession(val context: Context) {

    val registry = ListenerRegistry()
}
