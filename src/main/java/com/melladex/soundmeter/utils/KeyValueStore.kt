package com.melladex.soundmeter.utils

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Opens the MMKV store named s; throws if MMKV returns null.
 */
class KeyValueStore(s: String, context: Context) {
    val mmkv: MMKV = MMKV.mmkvWithID(s, 0, context.packageName)!!

    fun remove2(key: String) {
        mmkv.edit().remove(key).commit()
    }
}
