/*
 * Handles a tap on a recommended app. It reports a recommend_click event with the app's name and
 * package to Umeng analytics, then opens the app or its store page.
 */
package com.melladex.soundmeter.repo.recommend

import android.view.View
import com.umeng.analytics.MobclickAgent

internal class RecommendClickAction(private val container: View) : (Int, ReCommendApp) -> Unit {
    override fun invoke(position: Int, app: ReCommendApp) {

        var mapBean = mapOf(
            Pair("app_name", app.appName),
            Pair("app_package", app.packageName)
        )
        MobclickAgent.onEventObject(container.context, "recommend_click", mapBean)

        app.open()
    }
}
