/*
 * Network repository for the app's backend and a reverse-geocoding service. A lazily built OkHttp
 * client with two interceptors and a cookie jar backs one Retrofit ApiService. Each public call
 * passes a full URL and turns the response, or any exception, into a Rest. Backend calls go
 * through request, while fetchAddress converts the geocoder reply itself.
 */
package com.melladex.soundmeter.repo.net

import android.location.Location
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.repo.net.bean.AppVersionBean
import com.melladex.soundmeter.repo.recommend.RecommendAppList
import com.melladex.soundmeter.utils.JsonUtils
import com.melladex.soundmeter.utils.location.LocationPost
import java.util.concurrent.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The address getters re-read system properties on every access, but the Retrofit base URL is
 * fixed when service is first built.
 */
object AppNetRepo {

    /** Backend base URL; every endpoint path below is appended to it. */
    val backend: String
        get() = System.getProperty("soundmeter.backend", "https://config.example")!!.trimEnd('/')
    val geocoderUrl: String
        get() = System.getProperty("soundmeter.geocoder.url", "http://api.tianditu.gov.cn/geocoder")!!
    val geocoderKey: String
        get() = System.getProperty("soundmeter.geocoder.key", "")!!

    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor(AppParamsInterceptor())
            .addInterceptor(UserAgentInterceptor())
            .cookieJar(SharedPrefCookieJar())
            .build()
    }

    /**
     * Calls pass absolute URLs as arguments, so the base URL only needs Retrofit's trailing slash,
     * and backend's trimEnd avoids a doubled one.
     */
    private val service by lazy {
        Retrofit.Builder()
            .baseUrl("$backend/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }

    fun getApi(): ApiService = service

    suspend fun getAppVersion(): Rest<AppVersionBean> =
        request { service.getAppVersion("$backend/app/version").await() }

    suspend fun getNormalConfig(): Rest<Map<String, Any>> =
        request { service.getConfig("$backend/translate/config/get", "common_config").await() }

    suspend fun getRecommendApps(windowNo: String): Rest<RecommendAppList> =
        request { service.getRecommendApps("$backend/app/recommend", windowNo).await() }

    suspend fun sendFeedback(content: String, contact: String): Rest<String> =
        request { service.submitFeedback("$backend/app/feedback", content, contact).await() }

    /**
     * Same error mapping as request, but success comes from getAddress on the geocoder reply
     * instead of a ret check.
     */
    suspend fun fetchAddress(location: Location): Rest<String> = try {
        val postStr = JsonUtils.toJson(LocationPost(location.longitude, location.latitude))
        service.getLocation(geocoderUrl, postStr, geocoderKey, "geocode").await().getAddress()
    } catch (e: CancellationException) {
        Rest.failure("已取消", e.message, e)
    } catch (e: Exception) {
        Rest.failure("请求失败，请查看网络是否正常。", e.message, e)
    }

    private suspend fun <T> request(block: suspend () -> BaseResp<T>): Rest<T> = try {
        val resp = block()
        // Any ret other than 0 becomes a failure with msg as the message and the whole response
        // string as detail.
        if (resp.ret == 0) Rest.success(resp.data) else Rest.failure(resp.msg, resp.toString())
    } catch (e: CancellationException) {
        Rest.failure("已取消", e.message, e)
    } catch (e: Exception) {
        Rest.failure("请求失败，请查看网络是否正常。", e.message, e)
    }
}
