/*
 * Collects repeated threshold readings for one frequency and decides when they settle on a level.
 * StepTask feeds it samples and reads result; reset clears the counts and the result for a rerun.
 */
package app.detect

class FrequencyAnalyzer(
    val frequency: Int,
    val useMaxMode: Boolean
) {
    var totalTimes = 0
    private val statics = mutableMapOf<Int, Int>()
    var result: FrequencyThreshold? = null
        private set

    fun addSample(db: Int) {
        // Samples are ignored once a result exists, or after six have been taken.
        if (result != null || totalTimes > 5) return

        statics[db] = (statics[db] ?: 0) + 1
        totalTimes++

        result = when {
            // The map keeps insertion order and later calls return early, so in max mode the first
            // sample becomes the result.
            useMaxMode && statics.isNotEmpty() -> FrequencyThreshold(
                frequency,
                statics.keys.last()
            )
            totalTimes >= 3       -> {
                // A level wins once it appears more than half the time, using integer halves: 30,
                // 35, 30 gives 30, while 30, 35, 40, 30 gives none.
                val maxAlpha = statics.keys.find { (statics[it] ?: 0) > totalTimes.div(2) }
                maxAlpha?.let { FrequencyThreshold(frequency, it) }
            }

            else -> null
        }
    }

    fun reset() {
        totalTimes = 0
        result = null
        statics.clear()
    }

    override fun toString(): String {
        val rt = if (result == null && totalTimes <= 5) null else result
        return "totalTimes=$totalTimes, result= ${rt}, statics=${statics}"
    }
}
