package fft

import dsp.Complex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.hypot
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class FFTTest {
    @Test
    fun sinePeaksAtItsBinWithHalfNTimesAmplitude() {
        val n = 512
        // 1250 Hz at 16 kHz: bin 1250 / 31.25 = 40
        val y = FFT.fft(Array(n) { Complex(100 * sin(2 * PI * 1250 * it / 16000), 0.0) })
        val mag = (0 until n / 2).map { hypot(y[it].real, y[it].imag) }
        assertEquals(40, mag.indices.maxByOrNull { mag[it] })
        assertEquals(100.0 * n / 2, mag[40], 1e-6)
        assertEquals(0.0, mag[41] + mag[39] + mag[0], 1e-6)
    }
}
