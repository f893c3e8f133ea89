/*
 * Decides whether the running build is an audit build from a list of version-and-channel entries.
 * The list is read from the "versions" store entry on first use. load() replaces it by fetching
 * the "audit_version" config from the backend, parsing its "val" field as JSON, and saving the
 * result back. isAuditVersion only checks the list in memory, so it returns false until a list has
 * been stored or loaded.
 */
package com.melladex.soundmeter.manager

import com.google.gson.reflect.TypeToken
import com.melladex.soundmeter.App
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.repo.net.AppNetRepo
import com.melladex.soundmeter.utils.JsonUtils
import com.melladex.soundmeter.utils.KeyValueStore
import com.melladex.soundmeter.utils.PackageUtils
import java.util.concurrent.CancellationException

@Suppress("unchecked_cast")
object AuditVersionManager {

    private val store = KeyValueStore("audit_version", App.appContext)
    private var config: AuditConfig? = null

    init {
        config = try {
            JsonUtils.gson.fromJson<AuditConfig>(
                store.getString(
                    "versions",
                    ""
                ) ?: "", object : TypeToken<AuditConfig>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据当前 versionCode 和 云端配置的当前apk版本判断
     * 是否是审核版本
     */
    fun isAuditVersion(): Boolean {
        // One entry that matches both versionCode and channel is enough to return true.
        config?.let { config ->
            val versionCode: Int = PackageUtils.getVersionCode(App.appContext)
            val channel = PackageUtils.getChannel(App.appContext)
            for (version in config.audit) {
                if (version.isAudit(versionCode, channel)) {
                    return true
                }
            }
        }
        return false
    }

    suspend fun load(): Boolean {
        var rest: Rest<Any> = try {
            val resp = AppNetRepo.getApi().getExactConfig("${AppNetRepo.backend}/translate/config/getExact", "audit_version").await()
            // A nonzero ret is a server failure; a zero ret with null data throws at the !! and is
            // caught below as a request failure.
            if (resp.ret != 0) {
                Rest.dataFailure(msg = resp.msg, detail = resp.toString())
            } else {
                Rest.success(resp.data!!)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            Rest.failure("已取消", e.message, e)
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.failure("请求失败，请查看网络是否正常。", e.message, e)
        }
        rest = if (!rest.isSuccess) {
            Rest.copyFailure(rest)
        } else {
            try {
                val valueMap = rest.value as Map<String, Any>
                // The payload's "val" entry holds the config as a JSON string; a missing key
                // becomes the text "null" here.
                val valStr = "${valueMap["val"]}"
                val config = try {
                    JsonUtils.gson.fromJson<AuditConfig>(
                        valStr, object : TypeToken<AuditConfig>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (config != null) {
                    Rest.success(config)
                } else {
                    Rest.dataFailure(Exception(valStr), "数据异常")
                }

            } catch (e: Exception) {
                // Reached when the payload is not a map; any failure leaves the in-memory and
                // stored lists unchanged.
                Rest.failure<AuditConfig>("服务器数据异常，请稍后再试", "$rest", e)
            }
        }
        if (rest.isSuccess) {
            config = rest.value as AuditConfig
            val json = JsonUtils.toJson(config)
            store.putString("versions",json)
            return true
        } else {
            return false
        }
    }

}
