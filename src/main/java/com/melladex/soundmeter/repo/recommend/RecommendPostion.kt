/*
 * Each constant is a recommendation slot that decides whether loading is allowed. It checks an
 * audit flag, a remote switch and a close counter plus pause deadline, both stored in prefs under
 * keys prefixed with `position`.
 */
package com.melladex.soundmeter.repo.recommend

import com.melladex.soundmeter.App
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.AuditVersionManager
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.TimeUnit

/**
 * `delayDuration` defaults to one day unless a constant passes its own value.
 */
enum class RecommendPostion(val position: String, val  delayDuration:Long = TimeUnit.DAY.toMs()) {
    APP_RECOMMEND("app_recommend", TimeUnit.MS.toMs()),
    ;


    val KEY_CLOSE_TIMES = "Recommend_close_times"
    val KEY_RECOMMEND_DELAY = "Recommend_close_delay"
    val TIMES_TO_DELAY = 5
    /**
     * Two hours in milliseconds, compared against the app's install duration.
     */
    private val RECOMMEND_USER_DURATION = 7200000L
    private fun canShowRecommendUser() : Boolean {
        val duration = PackageUtils.getInstallDuration(App.appContext)
        return  duration > RECOMMEND_USER_DURATION
    }
    fun checkCanLoad( ): Boolean {

        if (AuditVersionManager.isAuditVersion()) {
            return false
        }
        // `true` is passed as the fallback when the config has no value for this flag.
        if(!AppConfig.getBoolean("show_recommend", true)){
            return false
        }
        // This is an absolute timestamp in ms; the stored default of 0 means no pause is active.
        val delayUntil = getDelayTime()
        if (delayUntil > System.currentTimeMillis()) {
            return false
        }
        // closed too often: pause recommendations for delayDuration
        if (getCloseTimes() >= TIMES_TO_DELAY) {
            // Example: the fifth close is seen at time T, so the deadline becomes T+delayDuration
            // and the counter resets to 0. After the deadline, five more closes are needed to
            // pause again.
            setDelayLoad()
            return false
        }
        return true
    }


    private fun getDelayTime(): Long {
        // The key is the position joined to the suffix, e.g. "app_recommendRecommend_close_delay".
        return PrefsManager.prefs.get(position + KEY_RECOMMEND_DELAY, 0L)
    }

    private fun getCloseTimes(): Int {
        return PrefsManager.prefs.get(position + KEY_CLOSE_TIMES, 0)
    }
    private fun  setDelayLoad() {
        PrefsManager.prefs.put(position + KEY_RECOMMEND_DELAY, System.currentTimeMillis() + delayDuration)
        PrefsManager.prefs.put(position + KEY_CLOSE_TIMES, 0)
    }
    /**
     * Only increments the counter; the pause itself is applied later by `checkCanLoad`.
     */
    fun close() {
        val closeTimes = getCloseTimes()
        PrefsManager.prefs.put(position + KEY_CLOSE_TIMES, closeTimes + 1)
    }
    open fun showInstallApp() = true
    open suspend fun load(): RecommendAppList? {
        return RecommendAppRepo.loadRecommend(this)
    }

}
