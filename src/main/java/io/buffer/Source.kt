package io.buffer

import java.io.Closeable

/**
 * Closeable, so a Source can be released with use {}.
 */
interface Source : Closeable {
    fun read(sink: Buffer, byteCount: Long): Long
    fun timeout(): Timeout
}
