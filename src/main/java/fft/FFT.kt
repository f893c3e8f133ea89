/*
 * Computes the discrete Fourier transform by recursively splitting the input into even-indexed and
 * odd-indexed samples.
 */
package fft

import dsp.Complex
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object FFT {
    /** Recursive radix-2 FFT; the input length must be a power of 2. */
    fun fft(x: Array<Complex>): Array<Complex> {
        val n = x.size
        if (n == 1) return arrayOf(x[0])
        require(n % 2 == 0) { "n is not a power of 2" }
        val even = fft(Array(n / 2) { x[2 * it] })
        val odd = fft(Array(n / 2) { x[2 * it + 1] })
        return Array(n) { i ->
            val k = i % (n / 2)
            val kth = -2 * k * PI / n
            val t = Complex(cos(kth), sin(kth)) * odd[k]
            // Outputs i and i + n/2 share even[k] and the twiddled odd[k]; the first half adds
            // them and the second half subtracts.
            if (i < n / 2) even[k] + t else even[k] - t
        }
    }
}
