package com.melladex.soundmeter.utils.location

import android.location.LocationManager
import android.os.Looper
import com.melladex.soundmeter.vms.LocationVmCallback
import com.melladex.soundmeter.vms.LocationVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListenerRegistryTest {
    @Test
    fun timeoutCancelsEveryWaitingRequestOnce() {
        val app = RuntimeEnvironment.getApplication()
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val session = LocationSession(app)
        val vm = LocationVm()
        repeat(2) { session.registry.startUpdatingLocation(app, LocationFixHandler(session, LocationVmCallback(vm))) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(LocationError.ERROR, vm.result.value!!.fail!!.data)
        assertTrue(session.registry.activeListeners.isEmpty())
        assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }
}
