/*
 * Exposes an MMKV store as SharedPreferences through delegation. It adds typed get overloads,
 * chosen by the type of the default, and put helpers that write through edit() and commit() and
 * return its Boolean; remove works the same way.
 */
package com.melladex.soundmeter.utils

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * Opens the MMKV store named storeName; throws if MMKV returns null.
 */
class KeyValueStore(storeName: String, context: Context, val mmkv: MMKV = MMKV.mmkvWithID(storeName, 0, context.packageName)!!) :
    SharedPreferences by mmkv {

    fun remove(key: String) {
        mmkv.edit().remove(key).commit()
    }

    fun get(key: String, def: Long): Long = getLong(key, def)
    fun get(key: String, def: Int): Int = getInt(key, def)
    fun get(key: String, def: Boolean): Boolean = getBoolean(key, def)
    /**
     * A stored null string also falls back to def, so the result is never null.
     */
    fun get(key: String, def: String): String = getString(key, def) ?: def

    fun put(key: String, value: Long) = mmkv.edit().putLong(key, value).commit()
    fun put(key: String, value: Int) = mmkv.edit().putInt(key, value).commit()
    fun putInt(key: String, value: Int) = put(key, value)
    fun putString(key: String, value: String) = mmkv.edit().putString(key, value).commit()
}
