/*
 * Declares a yes-or-no check on a frequency, level and ear.
 */
package app.detect

/**
 * 执行条件
 */
interface DetectCondition {
    fun check(hz: Int, db: Int, left: Boolean): Boolean
}
