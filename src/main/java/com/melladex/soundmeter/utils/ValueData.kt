/*
 * Holds a value together with code, expiry, count and time fields. The no-arg constructor sets
 * kind 1 (string); the closure constructor sets kind 0 and stores the value. toString formats only
 * kind 1 and otherwise falls back to Object's.
 */
package com.melladex.soundmeter.utils

class ValueData<T> {
    /**
     * 0:closure, 1:string
     */
    val kind: Int
    var value: T? = null
    var code = 0
    var expired: Long = 0
    var count = 0
    var lastTime = 0L

    constructor() {
        this.kind = 1
    }

    constructor(closure: T) {
        this.kind = 0
        this.value = closure
    }

    override fun toString(): String {
        when (kind) {
            1 -> return "ValueData{" +
                    "value='" + value as String? + '\''.toString() +
                    ", code=" + code +
                    ", expired=" + expired +
                    '}'.toString()
        }
        return super.toString()
    }
}
