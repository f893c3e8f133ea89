/*
 * Requests location from the enabled GPS and network providers and reports results through a
 * ResultCallback. startUpdatingLocation puts one SingleFixListener on each enabled provider and
 * arms a 30-second timeout; cancelAll marks pending listeners delivered, removes their updates,
 * empties the shared set and drops the timeout.
 */
package com.melladex.soundmeter.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import com.melladex.soundmeter.bean.Rest

import callback.ResultCallback

 class ListenerRegistry {
    val activeListeners = HashSet<SingleFixListener>()
    val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks drops every pending post of it.
     */
    val timeoutTask = Runnable {
        cancelAll(2)
    }

    class SingleFixListener(
        val locationManager: LocationManager,
        val callback: ResultCallback<Rest<Location>>
    ) : LocationListener {

        /**
         * Set only by cancelAll; once true, later callbacks are ignored.
         */
        var delivered = false

        /**
         * Each fix is forwarded until cancelAll runs, so a callback wanting a single fix calls
         * cancelAll itself.
         */
        override fun onLocationChanged(location: Location) {
            if (delivered) return
            val rest = Rest.success(location)
            callback.onResult(rest)
        }

        override fun onProviderDisabled(provider: String) {
            if (delivered) return
            val f = Rest.failure<Location>(msg = "定位失败")
            callback.onResult(f)
        }
    }

    /**
     * One listener on every enabled provider (GPS, network); the first fix or the timeout ends it.
     */
    @SuppressLint("MissingPermission")
    fun startUpdatingLocation(context: Context, callback: ResultCallback<Rest<Location>>) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { locationManager.isProviderEnabled(it) }
        // With no provider on, a PROVIDER failure is returned at once and no timeout is armed.
        if (providers.isEmpty()) {
            callback.onResult(Rest.dataFailure(LocationError.PROVIDER, "定位服务未开启"))
            return
        }
        val listener = SingleFixListener(locationManager, callback)
        activeListeners.add(listener)
        for (provider in providers) {
            // Zero time and distance minimums request every update.
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        }
        // Example: no fix within 30 000 ms runs cancelAll(2), sending ERROR to every pending
        // listener.
        handler.postDelayed(timeoutTask, 30_000L)
    }

    // Code 2 reports a cancellation to every listener that has not delivered yet. A copy is walked,
    // since a callback may call cancelAll again and clear the set.
    @Synchronized
    fun cancelAll(code: Int) {
        for (li in activeListeners.toList()) {
            if (li.delivered) continue
            li.delivered = true
            // Other codes, such as 1, stop listeners without sending a result.
            if (code == 2) {
                li.callback.onResult(
                    Rest.dataFailure(
                        LocationError.ERROR, "取消定位"
                    )
                )
            }
            li.locationManager.removeUpdates(li)
        }
        activeListeners.clear()
        handler.removeCallbacks(timeoutTask)
    }


}
