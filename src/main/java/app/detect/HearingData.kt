/*
 * Bundles the accepted thresholds with a fixed step total and their count.
 */
package app.detect

class HearingData(
    val values: List<FrequencyThreshold>,
    val maxIndex: Int,
    val count: Int
)
