/*
 * Keeps OkHttp cookies in memory, grouped by request host, and mirrors them to SharedPreferences
 * through one shared PersistentCookieStore. saveFromResponse updates the in-memory map, then
 * writes the host's key list and the encoded cookie. loadForRequest hands the lookup to the store.
 */
package com.melladex.soundmeter.repo.net

import android.text.TextUtils
import com.melladex.soundmeter.App
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 管理 Cookie
 */
internal class SharedPrefCookieJar : CookieJar {

    private val cookieStore: PersistentCookieStore?

    init {
        // The store is created only once and is reused by every jar built afterwards.
        val context = App.appContext
        if (PersistentCookieStore.instance == null)
            PersistentCookieStore.instance = PersistentCookieStore(context)
        cookieStore = PersistentCookieStore.instance
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            synchronized(cookieStore!!) {
                // Key example: a cookie named sid for domain d becomes "sid@d", so cookies with
                // the same name from different domains stay apart under one host.
                val key = cookie.name + "@" + cookie.domain

                // Only persistent cookies can expire here. Session cookies skip the time check and
                // are always stored.
                if (cookie.persistent && cookie.expiresAt <= System.currentTimeMillis()) {
                    // Remove the cookie from the store
                    if (cookieStore.cookies.containsKey(url.host)) {
                        cookieStore.cookies[url.host]!!.remove(key)
                    }
                } else {
                    // Add the cookie to the store
                    if (!cookieStore.cookies.containsKey(url.host)) {
                        cookieStore.cookies[url.host] = ConcurrentHashMap()
                    }
                    cookieStore.cookies[url.host]!![key] = cookie
                }

                if (cookieStore.cookies[url.host] != null) {
                    //Update the cookies in SharedPreferences
                    val editor = cookieStore.cookiePrefs!!.edit()
                    // The host entry holds a comma-joined list of cookie keys. Each key names its
                    // own entry, which holds the encoded cookie.
                    editor.putString(
                        url.host,
                        TextUtils.join(",", cookieStore.cookies[url.host]!!.keys)
                    )
                    editor.putString(
                        key,
                        PersistentCookieStore.encodeCookie(SerializableOkHttpCookies(cookie))
                    )
                    editor.apply()
                }

            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookieStore!!.get(url)
    }
}
