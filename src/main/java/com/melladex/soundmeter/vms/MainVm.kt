/*
 * Exposes an update prompt. versionLiveData follows AppConfig.updateResult and takes a version
 * bean only from a successful result with a value whose code is above the installed version code.
 * A newer version that isn't forced is still skipped when its code matches the
 * ignore_update_version preference.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melladex.soundmeter.App
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.net.bean.AppVersionBean
import com.melladex.soundmeter.utils.PackageUtils

class MainVm : ViewModel() {
    val versionLiveData = MediatorLiveData<AppVersionBean?>()
    private val versionActionLiveData = MutableLiveData(false)

    init {
        val actionResult = AppConfig.updateResult
        versionLiveData.addSource(actionResult) { action ->
            if (action.isSuccess && action.value != null) {
                val versionBean = action.value
                if (versionBean!!.code > PackageUtils.getVersionCode(App.context)) {
                    if (versionBean.forceUpdate
                        || PrefsManager.prefs.get("ignore_update_version", "") != versionBean.code.toString()
                    ) {
                        //不忽略此版本更新
                       if(versionLiveData.value?.code != versionBean.code){
                           // Setting the same code again is skipped so observers don't fire twice;
                           // for example, a repeated result with code 12 while 12 is already
                           // shown.
                           versionLiveData.value = versionBean
                       }
                    }
                }
            }
        }
    }
}
