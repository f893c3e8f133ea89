package wav

object WavFile {
    /** PCM format: dataSize in bytes (0 when unknown), sample rate, channel count, bits per sample. */
    class Format(val dataSize: Int, val sampleRate: Int, val channels: Short, val bits: Short)
}
