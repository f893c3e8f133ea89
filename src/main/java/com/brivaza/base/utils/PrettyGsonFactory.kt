/*
 * Each call builds a new Gson configured for pretty-printed, indented JSON output.
 */
package com.brivaza.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object PrettyGsonFactory : () -> Gson {
    override fun invoke(): Gson {
        return GsonBuilder().setPrettyPrinting().create()
    }
}
