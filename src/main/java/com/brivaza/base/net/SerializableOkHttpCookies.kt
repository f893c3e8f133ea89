/*
 * Lets an OkHttp Cookie go through Java serialization. Both stored cookie fields are transient, so
 * all saved state goes through the custom writeObject and readObject. writeObject saves nine
 * fields of originalCookies in a fixed order. readObject reads them back in that order, rebuilds a
 * Cookie with Cookie.Builder and keeps it in clientCookies. The cookies getter returns the rebuilt
 * cookie when there is one, and otherwise the cookie given to the constructor.
 */
package com.brivaza.base.net

import okhttp3.Cookie
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableOkHttpCookies : Serializable {
    companion object {
        private const val serialVersionUID = 8570050663160378575L
    }

    /**
     * After deserialization only clientCookies is filled by readObject, which is why the getter
     * checks clientCookies first.
     */
    @Transient
    private val originalCookies: Cookie
    @Transient
    private var clientCookies: Cookie? = null
    val cookies: Cookie
        get() = clientCookies ?: originalCookies

    constructor(cookies: Cookie) {
        this.originalCookies = cookies
    }

    @Throws(IOException::class)
    private fun writeObject(objectOutputStream: ObjectOutputStream) {
        objectOutputStream.run {
            // The write order must match the read order in readObject field for field, or stored
            // data is read into the wrong fields.
            writeObject(originalCookies.name)
            writeObject(originalCookies.value)
            writeLong(originalCookies.expiresAt)
            writeObject(originalCookies.domain)
            writeObject(originalCookies.path)
            writeBoolean(originalCookies.secure)
            writeBoolean(originalCookies.httpOnly)
            writeBoolean(originalCookies.hostOnly)
            writeBoolean(originalCookies.persistent)
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(objectInputStream: ObjectInputStream) {
        val name = objectInputStream.readObject() as String
        val value = objectInputStream.readObject() as String
        val expiresAt = objectInputStream.readLong()
        val domain = objectInputStream.readObject() as String
        val path = objectInputStream.readObject() as String
        val secure = objectInputStream.readBoolean()
        val httpOnly = objectInputStream.readBoolean()
        val hostOnly = objectInputStream.readBoolean()
        val persistent = objectInputStream.readBoolean()

        Cookie.Builder().apply {
            name(name)
            value(value)
            // Only a persistent cookie gets its expiry (which marks it persistent); a zero or
            // negative expiry becomes Long.MIN_VALUE, a time already in the past.
            if (persistent) expiresAt(if (expiresAt <= 0) Long.MIN_VALUE else expiresAt)
            // A host-only cookie matches only that exact host, while domain() also matches its
            // subdomains.
            if (hostOnly) hostOnlyDomain(domain) else domain(domain)
            path(path)
            if (secure) secure()
            if (httpOnly) httpOnly()
        }.also { clientCookies = it.build() }
    }
}
