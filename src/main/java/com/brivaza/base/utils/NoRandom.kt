/*
 * A SecureRandom whose nextBytes fills every byte of the array with one fixed value.
 */
package com.brivaza.base.utils

import java.security.SecureRandom
import java.util.Arrays

class NoRandom : SecureRandom() {

    @Synchronized
    override fun nextBytes(bytes: ByteArray) {
        Arrays.fill(bytes, 5.toByte())
    }
}
