/*
 * Pairs a frequency with its measured level as a value compared by both fields.
 */
package app.detect

class FrequencyThreshold(val hz: Int, val min: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrequencyThreshold) return false

        if (hz != other.hz) return false
        if (min != other.min) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes both fields as 31*hz+min, so 1000 Hz at 30 gives 31030.
        var result = hz
        result = 31 * result + min
        return result
    }

    override fun toString(): String {
        return "hz=$hz, min=$min"
    }
}
