/*
 * Noise bands with a title and description; rangeDesc formats the bounds, e.g. QUIET gives
 * 21~40dB.
 */
package com.melladex.soundmeter.utils

/**
 * Noise levels by range; together the ranges cover 0..150 dB.
 */
enum class DbGrade(val range: IntRange, val title: String, val desc: String) {
    SILENT(0..20, "极其安静", "几乎听不到声音"),
    QUIET(21..40, "安静", "如图书馆、夜间卧室"),
    NORMAL(41..60, "正常", "如正常交谈、办公室"),
    NOISY(61..70, "较吵", "如繁忙的街道，影响休息"),
    LOUD(71..90, "很吵", "如工厂车间，长期接触损伤听力"),
    VERY_LOUD(91..120, "极吵", "如电钻、迪厅，短时即可损伤听力"),
    PAINFUL(121..150, "难以忍受", "如飞机起飞，可致耳痛耳聋");

    fun rangeDesc() = "${range.first}~${range.last}dB"
}
