/*
 * Time units with display names, numeric codes and millisecond sizes. Each fixed unit's size is
 * built from the next smaller one. MONTH depends on the length of the current calendar month.
 */
package com.melladex.soundmeter.utils

import java.util.Calendar

enum class TimeUnit(val displayName: String, val value: Int, val enName: String) {
    /**
     * A size of 0 makes every conversion with this unit yield 0.
     */
    UNKNOW("未知", -1, "none") {
        override fun toMs(): Long {
            return 0L
        }
    },
    MS("毫秒", 0, "ms") {
        override fun toMs(): Long {
            return 1L
        }
    },
    SECOND("秒", 1, "second") {
        override fun toMs(): Long {
            return 1000 * MS.toMs()
        }
    },
    MINUTE("分钟", 2, "minute") {
        override fun toMs(): Long {
            return 60L * SECOND.toMs()
        }
    },
    HOUR("小时", 3, "hour") {
        override fun toMs(): Long {
            return 60L * MINUTE.toMs()
        }
    },
    DAY("天", 4, "day") {
        override fun toMs(): Long {
            return 24L * HOUR.toMs()
        }
    },
    WEEK("周", 5, "week") {
        override fun toMs(): Long {
            return 7L * DAY.toMs()
        }
    },
    MONTH("月", 6, "month") {
        override fun toMs(): Long {
            // Stepping to next month, setting the 1st and going back one day lands on this month's
            // last day. For April that is 30, which gives 30 × 86,400,000 = 2,592,000,000 ms.
            return Calendar.getInstance().let {
                //月份加1
                it.add(Calendar.MONTH, 1)
                //设置1号
                it.set(Calendar.DAY_OF_MONTH, 1)
                //减1天
                it.add(Calendar.DAY_OF_MONTH, -1)
                //获取这一天是几号
                val day = it.get(Calendar.DAY_OF_MONTH)
                //天数和毫秒单位做积
                DAY.toMs() * day
            }
        }
    };

    /**
     * The product is a Long because toMs() returns Long, so 3 days gives 259,200,000 ms.
     */
    fun toMs(value: Int): Long {
        return value * toMs()
    }

    abstract fun toMs(): Long

    companion object
}
