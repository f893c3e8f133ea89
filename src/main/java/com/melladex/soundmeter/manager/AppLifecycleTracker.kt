/*
 * Counts started and created activities through the application's lifecycle callbacks to tell when
 * the app goes to the background and when it comes back. When the started count drops to zero, it
 * records the time the app was left. The next started activity, unless it is SplashActivity,
 * launches the splash screen if more than a minute has passed. Destroying the last created
 * activity clears the background flag, so a fresh launch does not count as a return.
 */
package com.melladex.soundmeter.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melladex.soundmeter.ui.activities.SplashActivity
import com.melladex.soundmeter.utils.logDebug

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var startedCount: Int = 0//执行过 onStart 且没有 onStop 的 activity 个数
    private var createdCount: Int = 0//执行过 onCreate 且没有 onDestoryed 的 activity 个数

    private var inBackground: Boolean = false//应用是否处于后台
    private var leftAppTime: Long = 0        //离开app的时间戳（即：变为后台运行的时间点）

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logDebug(this, "onActivityCreated")
        createdCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCount--
        logDebug(this, "onActivityDestroyed")
        if (createdCount <= 0) {
            logDebug(this, "all destoryed")
            createdCount = 0
            inBackground = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logDebug(this, "onActivityPaused")
    }

    override fun onActivityResumed(activity: Activity) {
        logDebug(this, "onActivityResumed")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        logDebug(this, "onActivitySaveInstanceState")
    }

    override fun onActivityStarted(activity: Activity) {
        logDebug(this, "onActivityStarted")
        startedCount++
        if (inBackground) {
            logDebug(this, "back2App")
            if (activity is SplashActivity) {
                logDebug(this, "repeat splash")
            } else {
                // 后台超过一分钟则重新展示启动页
                if ((System.currentTimeMillis() - leftAppTime) > 60000L) {
                    SplashActivity.start(activity)
                }
            }
            // Cleared whatever the activity type, so only the first start after leaving is
            // checked.
            inBackground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        logDebug(this, "onActivityStopped")
        startedCount--
        if (startedCount <= 0) {
            startedCount = 0
            logDebug(this, "leaveApp")
            inBackground = true
            leftAppTime = System.currentTimeMillis()
        }
    }

}
