package com.melladex.soundmeter.vms

import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.bean.RunningState
import location.LocationCallback

class LocationVmCallback(private val locationVm: LocationVm) : LocationCallback {
    override fun onResult(res: Rest<String>) {
        // Loading ends before the result is posted, whatever res holds. This runs on an IO thread.
        locationVm.state.postValue(RunningState.SUCCESS)
        locationVm.result.postValue(res)
    }
}
