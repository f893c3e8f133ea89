package com.brivaza.base.utils

import java.security.MessageDigest

object MD5Utils {
    /** Lower-case hex MD5 of the bytes. */
    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
