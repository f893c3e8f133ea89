/*
 * Checks that returning to MainActivity after more than a minute in the background starts
 * SplashActivity, and that this splash finishes without starting another activity or setting
 * configRefreshed to true. The @Config instruments the tracker's package, so its current time
 * follows the looper clock, which the test moves with idleFor.
 */
package com.melladex.soundmeter.manager

import android.os.Looper
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Instrumented so the tracker's System.currentTimeMillis follows the looper's clock.
@Config(instrumentedPackages = ["com.melladex.soundmeter.manager"])
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTrackerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun returningAfterAMinuteShowsTheSplashWithoutReloading() {
        // Reading TestBackend.url starts the backend and sets the system properties before the app
        // reads them.
        TestBackend.url
        Host.installProviders()
        // commit writes synchronously, so the agreement flag is set before MainActivity starts.
        PrefsManager.prefs.edit().putBoolean("userAgreeConfirm", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        looper.idle()
        // Drops the starts made during setup, so only later starts are seen.
        shadowOf(app).clearNextStartedActivities()

        // Back within a minute: nothing shows.
        main.pause().stop()
        // 30 s on the looper clock stays under the minute.
        looper.idleFor(Duration.ofSeconds(30))
        main.restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)

        main.pause().stop()
        // 61 s is just past the minute.
        looper.idleFor(Duration.ofSeconds(61))
        main.restart().resume()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)

        // Cleared so the check at the end sees only what this splash writes.
        AppConfig.configRefreshed.value = null
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Polls at most 100 rounds, about 2 s of real time and 10 s of looper time.
        repeat(100) {
            if (!splash.isFinishing) {
                Thread.sleep(20)
                looper.idleFor(Duration.ofMillis(100))
            }
        }
        assertTrue(splash.isFinishing)
        looper.idle()
        // The returning splash starts nothing, leaves configRefreshed not true, and leaves the
        // original MainActivity running.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNotEquals(true, AppConfig.configRefreshed.value)
        assertFalse(main.get().isFinishing)
    }
}
