/*
 * Hearing grades, each with a display name, color, upper dB bound, range label and two
 * descriptions of what can be heard; fromDb picks the grade for a pure-tone average.
 */
package com.melladex.soundmeter.hearing

/**
 * WHO hearing grades by the pure-tone average (dB HL); declaration order is the list order.
 */
enum class HearingGrade(
    val grade: String,
    val color: Int,
    val maxDb: Int,
    val dbRage: String,
    val quietExp: String,
    val noiseExp: String,
    private val description: String
) {
    NORMAL("正常", 0xFF4CAF50.toInt(), 25, "≤25dB", "能听清轻声细语", "能正常交谈",
        "您的听力正常，请继续保持良好的用耳习惯。"),
    MILD("轻度", 0xFF8BC34A.toInt(), 40, "26-40dB", "听不清轻声细语", "听清交谈有些困难",
        "您有轻度听力损失，建议减少噪音接触并定期复查。"),
    MODERATE("中度", 0xFFFFC107.toInt(), 60, "41-60dB", "听不清正常交谈", "交谈困难",
        "您有中度听力损失，建议到医院做进一步检查，必要时佩戴助听器。"),
    SEVERE("重度", 0xFFFF9800.toInt(), 80, "61-80dB", "只能听到大声说话", "几乎听不清交谈",
        "您有重度听力损失，请尽快到医院就诊，佩戴助听器。"),
    PROFOUND("极重度", 0xFFF44336.toInt(), Int.MAX_VALUE, ">80dB", "只能听到很响的声音", "听不到交谈",
        "您有极重度听力损失，请尽快到医院就诊，考虑人工耳蜗等治疗。");

    fun gradeName() = if (this == NORMAL) "听力正常" else "${grade}听力损失"

    fun desc() = description

    companion object {
        /**
         * Takes the first grade whose maxDb is at least db, so bounds must ascend; e.g. 33 passes
         * NORMAL (25) and lands in MILD (40). PROFOUND's Int.MAX_VALUE keeps first from throwing,
         * and negative values give NORMAL.
         */
        fun fromDb(db: Int): HearingGrade = values().first { db <= it.maxDb }

        fun colorOf(g: HearingGrade): Int = g.color
    }
}
