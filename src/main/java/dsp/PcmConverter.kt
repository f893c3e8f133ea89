/*
 * Copies a raw PCM file into a WAV file. It first writes a 44-byte RIFF header built from the
 * fixed rate, channel and bit-depth constants. It then streams the PCM bytes after the header
 * unchanged.
 */
package dsp

import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Wraps the recorder's raw PCM (16 kHz, mono, 16-bit little-endian) in a 44-byte WAV header.
 */
object PcmConverter {
    private const val SAMPLE_RATE = 16000
    private const val CHANNELS = 1
    private const val BITS = 16

    fun convert(pcm: File, wav: File) {
        val dataLen = pcm.length().toInt()
        // 16000 × 1 × 16 / 8 gives 32000 bytes per second.
        val byteRate = SAMPLE_RATE * CHANNELS * BITS / 8
        DataOutputStream(FileOutputStream(wav).buffered()).use { out ->
            out.writeBytes("RIFF")
            // RIFF chunk size is the 36 header bytes after this field plus the data, so 1000 PCM
            // bytes give 1036.
            out.writeIntLe(36 + dataLen)
            out.writeBytes("WAVEfmt ")
            out.writeIntLe(16)
            out.writeShortLe(1)
            out.writeShortLe(CHANNELS)
            out.writeIntLe(SAMPLE_RATE)
            out.writeIntLe(byteRate)
            out.writeShortLe(CHANNELS * BITS / 8)
            out.writeShortLe(BITS)
            out.writeBytes("data")
            out.writeIntLe(dataLen)
            pcm.inputStream().use { it.copyTo(out) }
        }
    }

    private fun DataOutputStream.writeIntLe(v: Int) = writeInt(Integer.reverseBytes(v))

    private fun DataOutputStream.writeShortLe(v: Int) = writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
}
