/*
 * Checks that requirePermissionWith reports granted at once, with no explanation dialog, for a
 * permission whose SDK range excludes the running device.
 */
package com.brivaza.base.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.melladex.soundmeter.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {
    @Test
    fun aPermissionOutsideItsSdkRangeCountsAsGrantedWithoutAsking() {
        Host.installProviders()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        // READ_PHONE_STATE is checked only up to Android 9
        activity.requirePermissionWith(Manifest.permission.READ_PHONE_STATE) { result = it }
        // The callback has already run synchronously, so result is set right after the call.
        assertEquals(true, result)
        assertNull(activity.supportFragmentManager.findFragmentByTag("explain_permission"))
    }
}
