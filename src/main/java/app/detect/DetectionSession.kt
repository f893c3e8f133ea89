/*
 * Stores one test's per-ear frequency-to-dB maps and their averaged thresholds; the companion
 * averages a map over four fixed frequencies.
 */
package app.detect

/**
 * 测听会话：
 * - 左耳与右耳分别记录
 */
class DetectionSession(
    val createdAt: Long = System.currentTimeMillis(),
) {
    // 左耳测量结果（频率 -> dB）
    var leftByFreq: Map<Int, Int>? = null

    // 右耳测量结果（频率 -> dB）
    var rightByFreq: Map<Int, Int>? = null

    // 左耳平均分贝阈值，使用阈值计算器求平均
    var leftResult : Int?= null
    // 右耳平均分贝阈值，使用阈值计算器求平均
    var rightResult = null as Int?

    companion object ThresholdCalculator {
        private val FREQUENCIES = listOf(500, 1000, 2000, 4000)

        // Returns null for a null map or when any of the four frequencies is missing; otherwise it
        // truncates the mean, so 25, 30, 30 and 40 give 31.
        fun average(map: Map<Int, Int>?): Int? {
            val data = map ?:return null
            val list = FREQUENCIES.map { data[it] }
            val data2 = list.filterNotNull()
            if(data2.size!=FREQUENCIES.size)return null
            return data2.average().toInt()
        }
    }

}
