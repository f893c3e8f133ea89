package com.melladex.soundmeter.utils.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import com.melladex.soundmeter.bean.Rest

import callback.ResultCallback

 class ListenerRegistry {
    val activeListeners = HashSet<SingleFixListener>()
    /**
     * Main looper, so timeoutTask runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Code 2 sends a cancellation failure to every listener still waiting.
     */
    val timeoutTask = Runnable {
        cancelAll(2)
    }

    class SingleFixListener(
        val locationManager: LocationManager,
        val callback: ResultCallback<Rest<Location>>
    ) : LocationListener {

        /**
         * Only cancelAll sets this. Until then every update is forwarded.
         */
        var delivered = false

        override fun onLocationChanged(location: Location) {
            // Drops updates that were already queued before removeUpdates took effect.
            if (delivered) return
            val rest = Rest.success(location)
            callback.onResult(rest)
        }

        /**
         * A disabled provider is reported as a failure but does not set delivered.
         */
        override fun onProviderDisabled(provider: String) {
            if (delivered) return
            val f = Rest.failure<Location>(msg = "定位失败")
            callback.onResult(f)
        }
    }

    // Code 2 reports a cancellation to every listener that has not delivered yet
    @Synchronized
    fun cancelAll(code: Int) {
        for (li in activeListeners) {
            if (li.delivered) continue
            li.delivered = true
            // Any other code stops updates without telling the callback.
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
        // Keeps the timeout from firing after listeners are already cancelled.
        handler.removeCallbacks(timeoutTask)
    }


}
