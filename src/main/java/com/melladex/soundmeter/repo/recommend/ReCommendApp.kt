package com.melladex.soundmeter.repo.recommend

import android.widget.Toast
import androidx.annotation.Keep
import com.melladex.soundmeter.App
import com.melladex.soundmeter.utils.PackageUtils
import kotlin.reflect.p_2

@Keep
class ReCommendApp(
        val iconUrl: String,
        val appName: String,
        val packageName: String,
        val market: String,
        val adult: Boolean?
) {
    /**
     * Launches the app if it is installed, or passes packageName and market to p_2.r. An installed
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
            p_2.r(App.appContext, packageName, market)
    }

    /**
     * A blank market or "*" counts as published. Otherwise p_2.n must return non-null.
     */
    val isMarketPublish: Boolean
        get() = (market.trim().toString()) == "*" || market.trim().isEmpty()
                || p_2.n(App.appContext, market) != null

    val isInstall: Boolean
        get() = PackageUtils.isPackageInstalled(App.appContext, packageName)
}
