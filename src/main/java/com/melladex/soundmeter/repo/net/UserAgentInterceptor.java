/*
 * Adds a User-Agent header to each OkHttp request, built from the device's Build fields. The
 * string is assembled on first use and cached in a static field for later requests.
 */
package com.melladex.soundmeter.repo.net;

import android.os.Build;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public static String userAgent;

    public static String getUserAgent() {
        // Built on first call and reused afterwards. The Build values do not change while the
        // process runs.
        if (userAgent == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Dalvik/2.1.0 (Linux; U; Android ");
            sb.append(Build.VERSION.SDK_INT);
            sb.append(" ");
            sb.append(Build.VERSION.RELEASE);
            sb.append("; ");
            sb.append(Build.MODEL);
            sb.append("; ");
            sb.append(Build.MANUFACTURER);
            sb.append("; ");
            sb.append(Build.BRAND);
            sb.append("; ");
            sb.append(Build.PRODUCT);
            sb.append("; ");
            sb.append(Build.DISPLAY);
            sb.append("; ");
            sb.append(Build.ID);
            sb.append("; )");
            userAgent = sb.toString();
        }
        return userAgent;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        try {
            builder.header("User-Agent", getUserAgent());
        } catch (Exception unused) {
            // OkHttp's header() throws IllegalArgumentException for characters it rejects in
            // header values, such as non-ASCII text in a device model. URL-encoding turns those
            // characters into %XX escapes, so the request still carries a header.
            builder.header("User-Agent", URLEncoder.encode(getUserAgent()));
        }
        return chain.proceed(builder.build());
    }
}
