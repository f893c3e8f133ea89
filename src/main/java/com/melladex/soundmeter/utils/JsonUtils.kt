/*
 * Wraps one shared Gson instance; fromJson takes a Type so generic types can be decoded.
 */
package com.melladex.soundmeter.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    val gson: Gson = Gson()

    fun <T> toJson(any: T): String {
        return gson.toJson(any)
    }

    fun <T> fromJson(s: String, type: Type): T = gson.fromJson(s, type)

}
