/*
 * Immutable complex number whose plus, minus and times operators each return a new value.
 */
package dsp

class Complex(val real: Double, val imag: Double) {
    operator fun plus(o: Complex) = Complex(real + o.real, imag + o.imag)
    operator fun minus(o: Complex) = Complex(real - o.real, imag - o.imag)
    operator fun times(o: Complex) = Complex(real * o.real - imag * o.imag, real * o.imag + imag * o.real)
}
