package com.melladex.soundmeter.vms

import com.melladex.soundmeter.bean.Rest
import location.LocationCallback

class LocationListener2(private val locationVm: LocationVm) : LocationCallback {
    override fun onResult(res: Rest<GeoLocationBean>) {
        // Loading ends before the result is posted, whatever res holds.
        locationVm.updateState(true)
        locationVm.result.value = res
    }
}
