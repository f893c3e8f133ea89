/*
 * Closed range of comparable values; coerce clamps a value into it.
 */
package bounds

class ValueRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T> {
    fun coerce(v: T): T = v.coerceIn(this)
}
