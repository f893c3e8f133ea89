/*
 * Checks that SharedPrefCookieJar's saved cookies keep their session or persistent kind and their
 * expiry when read back after the store is dropped, and that the base library's serializable
 * wrapper carries a session cookie through Java serialization unchanged.
 */
package com.melladex.soundmeter.repo.net

import com.brivaza.base.net.SerializableOkHttpCookies as BaseCookies
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class SharedPrefCookieJarTest {
    private val url = "http://localhost/app/config".toHttpUrl()

    @Test
    fun storedCookiesKeepTheirSessionOrPersistentKindAfterARestart() {
        // With no Max-Age or Expires, OkHttp parses a session cookie, so persistent is false.
        val session = Cookie.parse(url, "sid=abc; Path=/")!!
        // Max-Age=3600 makes the cookie persistent, expiring one hour after it was parsed.
        val kept = Cookie.parse(url, "uid=42; Path=/; Max-Age=3600")!!
        SharedPrefCookieJar().saveFromResponse(url, listOf(session, kept))
        // a restart reads the store anew
        PersistentCookieStore.instance = null
        val loaded = SharedPrefCookieJar().loadForRequest(url).associateBy { it.name }
        assertFalse(loaded.getValue("sid").persistent)
        assertTrue(loaded.getValue("uid").persistent)
        // The expiry is kept exactly as saved, not recomputed on load.
        assertEquals(kept.expiresAt, loaded.getValue("uid").expiresAt)

        // the base library's form of the same cookie
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(BaseCookies(session)) }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as BaseCookies
        assertFalse(read.cookies.persistent)
        // OkHttp's Cookie equality compares every attribute, so the round trip changed nothing.
        assertEquals(session, read.cookies)
    }
}
