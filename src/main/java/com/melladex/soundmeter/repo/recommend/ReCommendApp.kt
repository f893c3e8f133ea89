package com.melladex.soundmeter.repo.recommend

import android.widget.Toast
import androidx.annotation.Keep
import com.melladex.soundmeter.App
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.rateForMarket

@Keep
class ReCommendApp(
        val iconUrl: String,
        val appName: String,
        val packageName: String,
        val market: String,
        val adult: Boolean?
) {
    /**
     * Launches the app if it is installed, or opens its store page in market. An installed
     * app without a launch intent only gets a toast.
     */
    fun open() {
        if (isInstall) {
            val context = App.appContext
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent == null)
                Toast.makeText(context, "\u8be5\u5e94\u7528\u6682\u65f6\u65e0\u6cd5\u542f\u52a8", Toast.LENGTH_SHORT).show()
            else
                context.startActivity(launchIntent)
        } else
            App.appContext.rateForMarket(packageName, market)
    }

    /**
     * A blank market or "*" counts as published. Otherwise the market app must be installed.
     */
    val isMarketPublish: Boolean
        get() = market.trim() == "*" || market.trim().isEmpty()
                || PackageUtils.isPackageInstalled(App.appContext, market)

    val isInstall: Boolean
        get() = PackageUtils.isPackageInstalled(App.appContext, packageName)
}
