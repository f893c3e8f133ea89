package com.melladex.soundmeter.utils.location

import android.location.Location

import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.repo.net.AppNetRepo
import com.melladex.soundmeter.vms.LocationVmCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import callback.ResultCallback

class LocationFixHandler(
    val session: LocationSession,
    val listener: LocationVmCallback
) : ResultCallback<Rest<Location>> {

    override fun onResult(rest: Rest<Location>) {
        if (rest.isSuccess) {
            // A successful Rest is assumed to carry a non-null location.
            val location = rest.value!!
            // The address lookup runs on IO; listener.onResult is called back on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                val r = withContext(Dispatchers.IO) {
                    AppNetRepo.fetchAddress(location)
                }
                listener.onResult(r)
            }
        } else {
            val f = Rest.copyFailure<String>(rest)
            listener.onResult(f)
        }

        // Stop the remaining location updates once a fix or failure has arrived
        session.registry.cancelAll(1)
    }
}
