/*
 * Server payload for one recommendation window: its apps and the window name.
 */
package com.melladex.soundmeter.repo.recommend

import androidx.annotation.Keep

@Keep
class RecommendAppList(
    val appsList: List<ReCommendApp>,
    val windowName: String
)
