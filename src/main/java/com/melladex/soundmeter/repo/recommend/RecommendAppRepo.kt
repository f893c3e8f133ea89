/*
 * Fetches the recommended apps for a position and trims the list to the ones that should be shown.
 */
package com.melladex.soundmeter.repo.recommend

import com.melladex.soundmeter.App
import com.melladex.soundmeter.repo.net.AppNetRepo
import com.melladex.soundmeter.utils.PackageUtils

object RecommendAppRepo {

    /**
     * 加载推荐的应用配置
     */
    suspend fun loadRecommend(postion: RecommendPostion): RecommendAppList? {
        val rest = AppNetRepo.getRecommendApps(postion.position)
        val data = rest.value
        // A missing payload or missing app list returns null, not an empty list.
        val apps = data?.appsList ?: return null
        val windowName = rest.value!!.windowName

        // Installed apps stay only if the position allows showing them. Apps that are not
        // installed must pass isMarketPublish.
        val aFewApps = apps.filter {
            if (PackageUtils.isPackageInstalled(App.appContext, it.packageName))
                postion.showInstallApp()
            else
                it.isMarketPublish
        }
        return RecommendAppList(aFewApps, windowName)
    }

}
