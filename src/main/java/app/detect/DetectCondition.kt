package app.detect

/**
 * 执行条件
 */
interface DetectCondition {
    fun check(hearId: Int, db: Int, up: Boolean): Boolean
}
