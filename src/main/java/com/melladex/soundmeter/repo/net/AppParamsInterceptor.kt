/*
 * Tags every outgoing request with three headers before passing a rebuilt copy of it down the
 * chain: a fixed channel name, the app's version code and its package name.
 */
package com.melladex.soundmeter.repo.net

import com.melladex.soundmeter.App
import com.melladex.soundmeter.utils.PackageUtils
import okhttp3.Interceptor
import okhttp3.Response

class AppParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // addHeader appends rather than replaces, so a request that already has one of these
        // headers ends up with two values.
        builder.addHeader(
            "channelName",
            "acme_yyb"
        )

        builder.addHeader(
            "versionCode",
            PackageUtils.getVersionCode(App.appContext)
                .toString()
        )

        builder.addHeader(
            "packageName",
            App.appContext.getPackageName()
        )

        return chain.proceed(builder.build())
    }
}
