/*
 * Requests a location fix through a lazily created LocationSession and publishes the outcome in
 * result as a Rest<String>. A companion helper turns a failed result into a dialog or a toast.
 * requestLocation checks permission and sets state to RUNNING. It then restarts updates with a
 * LocationVmCallback bound to this ViewModel. onCleared cancels the session and drops it.
 */
package com.melladex.soundmeter.vms

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.melladex.soundmeter.App
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.dialogs.ConfirmDialog2
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.location.LocationError
import com.melladex.soundmeter.utils.location.LocationFixHandler
import com.melladex.soundmeter.utils.location.LocationSession

class LocationVm : LoadingVm() {
    override fun onCleared() {
        locationHelper?.let {
            // Uses the same cancelAll argument as requestLocation before releasing the session.
            it.registry.cancelAll(1)
            locationHelper = null
        }
    }

    private var locationHelper: LocationSession? = null
    var forceRefresh: Boolean = false
    val result = MutableLiveData<Rest<String>>()

    fun requestLocation(debug: Boolean, refresh: Boolean) {
        this.forceRefresh = refresh
        // A new request runs only when debug is set or the last result is not a success. For
        // example, debug false with a successful result skips straight to re-emitting.
        if (debug || result.value?.isSuccess != true) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val context = App.context
            //权限检查
            if (permissions.any { AndroidUtils.hasPermission(context, it) }) {
                state.value = RunningState.RUNNING
                if (locationHelper == null) {
                    locationHelper = LocationSession(App.context)
                }
                locationHelper?.apply {
                    registry.cancelAll(1)
                    val callback = LocationVmCallback(this@LocationVm)
                    //开启定位, 并监听回调
                    registry.startUpdatingLocation(this.context, LocationFixHandler(this, callback))
                }
            } else {
                // Without permission, state is left unchanged and a PERMISSION failure is
                // published.
                result.value =
                    Rest.dataFailure(LocationError.PERMISSION, "没有获取位置信息的权限，请授权")
            }
        } else {
            //不需要重新请求 定位
            result.value = result.value
        }
    }

    companion object {
        fun onErrorLocation(manager: FragmentManager, location: Rest<String>) {
            // Returns silently rather than showing a dialog once state is saved or the manager is
            // destroyed.
            if (manager.isStateSaved || manager.isDestroyed) {
                return
            }

            val canShowTips = PrefsManager.canShowLocationTips
            // PROVIDER failures always offer to open the location settings. ERROR failures show
            // the tips dialog only while tips are allowed. Every other case, including ERROR with
            // tips off, shows a toast.
            if (location.fail?.data == LocationError.PROVIDER) {
                //定位服务未开启
                ConfirmDialog2().apply {
                    message = "当前位置服务尚未打开，请您打开定位功能。"
                    setNeutralButton("取消")
                    setConfirmButton("打开") {
                        requireActivity().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }.show(manager, "open_location_setting")
            } else if (location.fail?.data == LocationError.ERROR && canShowTips) {
                ConfirmDialog2().apply {
                    message =
                        "2022年开始，国内的位置服务商如百度、腾讯、高德等提供的定位服务同时开始按 5万/年 收费。\n" +
                        "因为本APP暂时无法盈利，所以移除了原先使用的高德SDK, 改用为系统原生定位服务。\n" +
                        "在某些情况下会出现无法定位或定位不准的问题，属正常现象，希望多包涵。"
                    setConfirmButton("好的")
                    setNeutralButton("不再提示") {
                        // Persists the opt-out with a synchronous commit.
                        PrefsManager.prefs.mmkv.edit(commit = true) {
                            putBoolean("key_can_show_location_tips", false)
                        }
                    }
                }.show(manager, "location_tips")
            } else {
                Toast.makeText(App.context, "获取位置信息失败, 请重新获取", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
