package com.melladex.soundmeter.utils

import com.google.gson.Gson

/**
 * One shared Gson with default settings; a Gson instance can be reused across threads.
 */
object JsonUtils {
    val gson: Gson = Gson()

    fun toJson(any: Any): String {
        return gson.toJson(any)
    }

}
