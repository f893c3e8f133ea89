/*
 * Opens every activity declared in the app manifest with a bare intent, runs it through create,
 * start and resume, and then drains the main looper. A failure is reported under the name of the
 * activity that threw.
 */
package com.melladex.soundmeter.ui.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EveryScreenOpensTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun everyActivityOfTheManifestOpensWithItsViews() {
        // The value is read only for the side effect of initializing TestBackend before any screen
        // starts.
        TestBackend.url
        Host.installProviders()
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // The manifest declares exactly 17 activities, so this count must change whenever an
        // activity is added or removed.
        assertEquals(17, activities.size)
        for (info in activities) {
            val cls = Class.forName(info.name) as Class<Activity>
            try {
                // The intent carries no extras, so each screen has to cope with being opened
                // without its usual inputs.
                Robolectric.buildActivity(cls, Intent(app, cls)).setup()
                shadowOf(Looper.getMainLooper()).idle()
            } catch (e: Throwable) {
                throw AssertionError("${info.name} does not open", e)
            }
        }
    }
}
