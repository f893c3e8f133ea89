/*
 * Keeps the offset in the "app_settings" store under KEY_DB_OFFSET, defaulting to 0, with a memory
 * copy read once and updated on every set.
 */
package com.melladex.soundmeter.manager

import com.melladex.soundmeter.App
import com.melladex.soundmeter.utils.KeyValueStore

object DbOffsetSettings {

    val prefs = KeyValueStore("app_settings", App.appContext)

    private var cachedDbOffset: Int? = null

    fun getDbOffset(): Int {
        cachedDbOffset?.let { return it }
        val value = prefs.getInt("KEY_DB_OFFSET", 0)
        cachedDbOffset = value
        return value
    }

    fun setDbOffset(value: Int) {
        cachedDbOffset = value
        prefs.putInt("KEY_DB_OFFSET", value)
    }
}
