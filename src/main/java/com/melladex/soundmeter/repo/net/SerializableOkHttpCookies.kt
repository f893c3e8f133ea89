/*
 * Lets an OkHttp Cookie be stored through Java serialization. The wrapped cookie is transient, so
 * writeObject writes its fields one by one. readObject reads them back in the same order and
 * rebuilds a Cookie through Cookie.Builder. The rebuilt cookie goes into clientCookies, which
 * getCookies prefers, because deserialization does not restore the constructor's cookie.
 */
package com.melladex.soundmeter.repo.net

import okhttp3.Cookie
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

internal class SerializableOkHttpCookies(
    @Transient private val cookies: Cookie
) : Serializable {
    @Transient
    private var clientCookies: Cookie? = null

    fun getCookies(): Cookie {
        return clientCookies ?: cookies
    }

    /**
     * 自定义反序列化
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(`in`: ObjectInputStream) {
        // The reads must match writeObject's order and types exactly, and swapping any two would
        // misread the stream.
        val name = `in`.readObject() as String
        val value = `in`.readObject() as String
        var expiresAt = `in`.readLong()
        val domain = `in`.readObject() as String
        val path = `in`.readObject() as String
        val secure = `in`.readBoolean()
        val httpOnly = `in`.readBoolean()
        val hostOnly = `in`.readBoolean()
        val persistent = `in`.readBoolean()
        var builder = Cookie.Builder()
        builder = builder.name(name)
        builder = builder.value(value)

        // A stored expiry of 0 or below becomes Long.MIN_VALUE. Anything above 253402300799999 is
        // clamped to that bound. Values in between pass through unchanged.
        expiresAt = if (expiresAt <= 0) {
            Long.MIN_VALUE
        } else {
            if (expiresAt > 253402300799999L) {
                253402300799999L
            } else {
                expiresAt
            }
        }
        // expiresAt() marks the cookie persistent, so a session cookie keeps the default expiry.
        if (persistent) {
            builder = builder.expiresAt(expiresAt)
        }
        builder = if (hostOnly) builder.hostOnlyDomain(domain) else builder.domain(domain)
        builder = builder.path(path)
        if (secure) {
            builder = builder.secure()
        }
        if (httpOnly) {
            builder = builder.httpOnly()
        }
        clientCookies = builder.build()
    }

    /**
     * 自定义序列化
     */
    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(cookies.name)
        out.writeObject(cookies.value)
        out.writeLong(cookies.expiresAt)
        out.writeObject(cookies.domain)
        out.writeObject(cookies.path)
        out.writeBoolean(cookies.secure)
        out.writeBoolean(cookies.httpOnly)
        out.writeBoolean(cookies.hostOnly)
        out.writeBoolean(cookies.persistent)
    }
}
