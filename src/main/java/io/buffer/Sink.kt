package io.buffer

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface Sink : Closeable, Flushable {
    override fun close()
    /**
     * Declared so Java callers see the checked IOException from flush.
     */
    @Throws(IOException::class)
    override fun flush()
    fun timeout(): Timeout
    fun write(source: Buffer, byteCount: Long)
}
