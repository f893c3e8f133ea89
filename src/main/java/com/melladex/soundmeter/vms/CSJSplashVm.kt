/*
 * Decides when the splash may show: canShowLd turns true only when splashReady is set and both
 * adEnabledLd and adLoadedLd are true. canShow marks the ad loaded right away for non-audit builds
 * installed at least two days. In every other case it logs an analytics event and marks it loaded
 * after 1.5 seconds.
 */
package com.melladex.soundmeter.vms

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.umeng.analytics.MobclickAgent
import com.melladex.soundmeter.App
import com.melladex.soundmeter.manager.AuditVersionManager
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CSJSplashVm : ViewModel() {

    /**
     * This is a plain field and is not observed, so changing it does not recompute canShowLd. It
     * is only read when a source changes.
     */
    var splashReady = false
    val adEnabledLd = MutableLiveData<Boolean>(false)
    val canShowLd = MediatorLiveData<Boolean>()
    val adLoadedLd = MediatorLiveData<Boolean>()


    fun canShow(activity: Activity, container: FrameLayout) {
        val auditVersion = AuditVersionManager.isAuditVersion()
        if (!auditVersion) {
            val installDuration = PackageUtils.getInstallDuration(App.appContext)
            if (installDuration >= TimeUnit.DAY.toMs(2)) {
                // The value is set directly, so canShow must be called on the main thread.
                adLoadedLd.value = true
                return
            }
        }
        MobclickAgent.onEventObject(
            App.appContext,
            "ad_not_show",
            mapOf(
                "install_time" to PackageUtils.getInstallDuration(App.appContext),
                "ad_position" to "splash"
            )
        )
        viewModelScope.launch {
            delay(1500)
            adLoadedLd.value = true
        }
    }

    init {
        canShowLd.addSource(adEnabledLd) {
            canShowLd.value = it && splashReady && adLoadedLd.value == true
        }
        canShowLd.addSource(adLoadedLd) {
            canShowLd.value = it && splashReady && adEnabledLd.value == true
        }
    }
}
