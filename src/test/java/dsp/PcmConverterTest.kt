package dsp

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem

@RunWith(RobolectricTestRunner::class)
class PcmConverterTest {
    @Test
    fun wavHeaderDescribesThe16kMonoPcmAndAReaderAcceptsIt() {
        val samples = ByteArray(1000) { (it * 7).toByte() }
        val pcm = File.createTempFile("rec", ".pcm").apply { writeBytes(samples) }
        val wav = File.createTempFile("rec", ".wav")
        PcmConverter.convert(pcm, wav)
        val bytes = wav.readBytes()
        val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF|WAVE|fmt |data", listOf(0, 8, 12, 36).joinToString("|") { String(bytes, it, 4) })
        assertEquals(listOf(1036, 16, 16000, 32000, 1000), listOf(4, 16, 24, 28, 40).map { b.getInt(it) })
        assertEquals(listOf(1, 1, 2, 16), listOf(20, 22, 32, 34).map { b.getShort(it).toInt() })
        assertArrayEquals(samples, bytes.copyOfRange(44, bytes.size))
        AudioSystem.getAudioInputStream(wav).use {
            assertEquals(AudioFormat(16000f, 16, 1, true, false).toString(), it.format.toString())
            assertEquals(500L, it.frameLength)
        }
    }
}
