/*
 * Holds a string-keyed config map loaded from the "common_config" store entry. refrehNormalConfig
 * replaces it after a successful fetch, saves it as JSON and posts configRefreshed. getBoolean
 * reads the current map, and checkUpdate separately fetches version info.
 */
package com.melladex.soundmeter.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.melladex.soundmeter.App
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.repo.net.AppNetRepo
import com.melladex.soundmeter.repo.net.bean.AppVersionBean
import com.melladex.soundmeter.utils.JsonUtils
import com.melladex.soundmeter.utils.KeyValueStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unchecked_cast")
object AppConfig {

    val updateResult = MutableLiveData<Rest<AppVersionBean>>()

    private val configStore = KeyValueStore("configs", App.appContext)

    val configRefreshed = MutableLiveData<Boolean>()

    /**
     * A parse exception leaves config null, so getBoolean returns the default for every key.
     */
    var config: Map<String,Any>? = try {
        JsonUtils.gson.fromJson<Map<String, Any>>(
            configStore.getString(
                "common_config",
                ""
            ) ?: "", object : TypeToken<Map<String, Any>>() {}.type
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun checkUpdate(): LiveData<Rest<AppVersionBean>> {
        // updateResult keeps the last answer; the returned LiveData only gets this check's answer.
        val fresh = MutableLiveData<Rest<AppVersionBean>>()
        GlobalScope.launch {
            val rest = AppNetRepo.getAppVersion()
            updateResult.postValue(rest)
            fresh.postValue(rest)
        }
        return fresh
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        // Only the exact text true or false counts: a stored "true" gives true, while "1", "TRUE"
        // or a missing key gives default.
        return config?.get(key)?.toString()?.toBooleanStrictOrNull() ?: default
    }

    suspend fun refrehNormalConfig() {
        val rest = AppNetRepo.getNormalConfig()
        if (rest.isSuccess) {
            // A successful null value clears config in memory but keeps the stored JSON, so the
            // previous map comes back on the next launch.
            val value = rest.value as Map<String,Any>?
            config = value
            if (value!=null) {
                val json = JsonUtils.toJson<Map<String,Any>>(value)
                configStore.putString("common_config", json)
            }
            configRefreshed.postValue(true)
        }
    }

}
