package com.melladex.soundmeter.utils.audio

/**
 * Spectrum scaling for AudioRecorderVm: Original scales the peak to 127, Clamped only cuts bins at 127.
 */
class FftFactory {
    var level = Level.Original

    enum class Level { Original, Clamped }
}
