/*
 * Declares the Retrofit endpoints the app calls. Each method takes the full request address
 * through @Url, so no base URL decides where it goes, and the @Query arguments are appended as
 * query parameters. Results come back as Deferred values for the caller to await, and most are
 * wrapped in BaseResp. getConfig and getExactConfig have the same signature and differ only in the
 * address the caller passes.
 */
package com.melladex.soundmeter.repo.net

import com.melladex.soundmeter.repo.net.bean.AppVersionBean
import com.melladex.soundmeter.repo.recommend.RecommendAppList
import com.melladex.soundmeter.utils.location.LocationResp
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

@JvmSuppressWildcards
interface ApiService {
    @GET
    fun getRecommendApps(
        @Url url: String,
        @Query("windowNo") windowNo: String
    ): Deferred<BaseResp<RecommendAppList>>

    @GET
    fun getLocation(
        @Url url: String,
        @Query("postStr") postStr: String,
        @Query("tk") tk: String,
        @Query("type") type: String
    ): Deferred<LocationResp>

    @GET
    fun getConfig(
        @Url url: String,
        @Query("ckey") cConfigKey: String
    ): Deferred<BaseResp<Map<String, Any>>>

    @GET
    fun getExactConfig(
        @Url url: String,
        @Query("ckey") cConfigKey: String
    ): Deferred<BaseResp<Map<String, Any>>>

    @GET
    fun getAppVersion(@Url url: String): Deferred<BaseResp<AppVersionBean>>

    /**
     * This is sent as a POST, but content and contactUs still travel as query parameters, not in a
     * request body.
     */
    @POST
    fun submitFeedback(
        @Url url: String,
        @Query("content") content: String,
        @Query("contactUs") contactUs: String
    ): Deferred<BaseResp<String>>

}
