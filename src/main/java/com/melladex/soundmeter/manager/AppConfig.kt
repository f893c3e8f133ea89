package com.melladex.soundmeter.manager

import androidx.lifecycle.e0_2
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

    val updateResult = e0_2<Rest<AppVersionBean>>()

    private val configStore = KeyValueStore("configs", App.appContext)

    val configRefreshed = e0_2<Boolean>()

    /**
     * Read from the stored JSON on first access. Any exception while reading leaves config null
     * rather than failing startup.
     */
    var config: Map<String,Any>? = try {
        JsonUtils.gson.b<Map<String, Any>>(
            configStore.getString(
                "common_config",
                ""
            ) ?: "", object : w2.a_2<Map<String, Any>>() {}.b
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Fire-and-forget in GlobalScope, so the request is not tied to any screen's lifecycle.
     */
    fun checkUpdate() {
        GlobalScope.launch {
            val rest = AppNetRepo.getAppVersion()
            updateResult.k(rest)
        }
    }

    suspend fun refrehNormalConfig() {
        val rest = AppNetRepo.getNormalConfig()
        // On failure, both the in-memory config and the stored copy are left untouched.
        if (rest.isSuccess()) {
            val value = rest.value as Map<String,Any>?
            config = value
            // A null value still clears config but keeps the previously stored copy.
            if (value!=null) {
                val json = JsonUtils.toJson2<Map<String,Any>>(value)
                configStore.putString("common_config", json)
            }
            configRefreshed.k(true)
        }
    }

}
