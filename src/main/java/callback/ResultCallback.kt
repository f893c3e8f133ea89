/*
 * Single-method callback through which a result of type T arrives.
 */
package callback

interface ResultCallback<T> {
    fun onResult(t: T)
}
