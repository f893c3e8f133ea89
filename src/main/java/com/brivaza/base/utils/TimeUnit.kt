/*
 * Converts named time units to milliseconds and gives each unit a Chinese display name, an integer
 * code and an English name. The fixed units return constants, while MONTH depends on the length of
 * the current calendar month.
 */
package com.brivaza.base.utils

import java.util.Calendar

enum class TimeUnit(val displayName: String, val value: Int, val enName:String) {
    UNKNOW("未知", -1,"none") {
        override fun toMs(): Long = 0

    },
    MS("毫秒", 0,"ms") {
        override fun toMs(): Long = 1
    },
    SECOND("秒", 1,"second") {
        override fun toMs(): Long = 1000
    },
    MINUTE("分钟", 2,"minute") {
        private val mValue = 60 * 1000L
        override fun toMs(): Long = mValue
    },
    HOUR("小时", 3,"hour") {
        // MINUTE is declared earlier, so it is already initialized when this initializer runs.
        private val mValue = 60 * MINUTE.toMs()
        override fun toMs(): Long = mValue
    },
    DAY("天", 4,"day") {
        private val mValue = 24 * HOUR.toMs()
        override fun toMs(): Long = mValue
    },
    WEEK("周", 5,"week") {
        private val mValue = 7 * DAY.toMs()
        override fun toMs(): Long = mValue
    },
    MONTH("月", 6,"month") {
        override fun toMs(): Long {
            val calendar = Calendar.getInstance()
            // 移动到下个月（当前日历时间 +1 个月）
            calendar.add(Calendar.MONTH, 1)
            // 设置到下个月的第一天（不影响当前时间的其他部分）
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            // 再减 1 天，得到当月最后一天（这里不会修改时分秒，只是日期回退）
            calendar.add(Calendar.DAY_OF_MONTH, -1)

            // 现在 calendar.get(Calendar.DAY_OF_MONTH) 就是“当月的最后一天”
            val lastDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            // In a 30-day month this gives 30 * 86400000 = 2592000000 ms.
            return lastDayOfMonth * DAY.toMs()
        }
    };

    fun toMs(n: Int) = toMs() * n
    /**
     * Truncates toward zero, so SECOND.toMs(1.5) is 1500 and MS.toMs(0.7) is 0.
     */
    fun toMs(n: Double) = (toMs() * n).toLong()

    abstract fun toMs(): Long

    companion object {}
}
