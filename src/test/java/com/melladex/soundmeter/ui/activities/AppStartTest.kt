/*
 * Runs the app's start under Robolectric against the test backend. On a first launch the agreement
 * dialog is shown: agreeing leads to MainActivity with the backend's config stored, and cancelling
 * closes the splash. The main screen's tabs show one fragment at a time. A build whose version and
 * channel appear in the backend's audit list has no toolbox tab. setUp starts the backend,
 * installs the providers and removes the agreement flag, so each test starts as a first launch.
 */
package com.melladex.soundmeter.ui.activities

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.AuditVersionManager
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.dialogs.UserAgreeDialog
import com.melladex.soundmeter.ui.fragments.HearingFragment
import com.melladex.soundmeter.ui.fragments.NoiseCheckFragment
import com.melladex.soundmeter.ui.fragments.SettingFragment
import com.melladex.soundmeter.utils.KeyValueStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading the URL starts the backend and sets its system properties before the app reads
        // them.
        TestBackend.url
        Host.installProviders()
        PrefsManager.prefs.remove("userAgreeConfirm")
    }

    /**
     * The dialog is found by its fragment tag in the splash's fragment manager.
     */
    private fun agreeDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("useragree") as UserAgreeDialog

    @Test
    fun firstLaunchAgreeEntersMainWithTheBackendConfig() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling commits the dialog's pending fragment transaction so requireView works.
        shadowOf(Looper.getMainLooper()).idle()
        agreeDialog(splash).requireView().findViewById<Button>(R.id.btn_agreee_confirm).performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity takes the intent off the queue, so the first one is kept in started;
        // advanceMs = 100 lets delayed posts run.
        Host.waitFor(advanceMs = 100) { started = started ?: shadowOf(app).nextStartedActivity; started != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        assertTrue(splash.isFinishing)
        // Agreeing stores the flag, so the next launch skips the dialog.
        assertFalse(PrefsManager.needUserAgreement())
        val shareText = AppConfig.config!!["share_app_content"].toString()
        assertTrue(shareText.startsWith("推荐一个好用的分贝仪"))
        // The fetched config is also saved in the configs store under common_config.
        assertTrue(KeyValueStore("configs", app).getString("common_config", "")!!.contains(shareText))
    }

    @Test
    fun firstLaunchCancelClosesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        agreeDialog(splash).requireView().findViewById<Button>(R.id.btn_agree_cancle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        // Cancelling does not store the agreement.
        assertTrue(PrefsManager.needUserAgreement())
    }

    private fun tabTitles(main: MainActivity): List<String> {
        val tabs = main.findViewById<TabLayout>(R.id.tab_main)
        // Each tab's title is read from its custom view's tv_tab text.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text.toString() }
    }

    @Test
    fun mainScreenSwitchesTabsAndAnAuditBuildHasNoToolbox() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("分贝", "纯音检测", "工具箱", "设置"), tabTitles(main))
        // Tab switches hide and show fragments in home_container, so only the shown ones count.
        fun visible() = main.supportFragmentManager.fragments.filter { it.id == R.id.home_container && !it.isHidden }.map { it.javaClass }
        // The first tab's fragment is shown at start.
        assertEquals(listOf(NoiseCheckFragment::class.java), visible())
        val tabs = main.findViewById<TabLayout>(R.id.tab_main)
        tabs.getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SettingFragment::class.java), visible())
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(HearingFragment::class.java), visible())

        // an audit list naming this version and channel
        val data = File("target/backend-audit").apply { mkdirs() }
        // Overwrite is on, so a rerun replaces the files copied earlier.
        File("stubs/backend/data").listFiles()!!.forEach { it.copyTo(File(data, it.name), true) }
        File(data, "audit.json").writeText("""{"audit":[{"version":1,"channel":["acme_yyb"]}]}""")
        val normal = TestBackend.url
        try {
            // A second backend serves the audit list; TestBackend.url returns this property while
            // it contains localhost.
            System.setProperty("soundmeter.backend", TestBackend.launch(data))
            // load returns true after reading the audit list from the second backend.
            assertTrue(runBlocking { AuditVersionManager.load() })
            val audit = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The audit build drops the toolbox tab.
            assertEquals(listOf("分贝", "纯音检测", "设置"), tabTitles(audit))
        } finally {
            // Restores the normal backend and reloads, so the audit state loaded here does not
            // stay for later tests.
            System.setProperty("soundmeter.backend", normal)
            runBlocking { AuditVersionManager.load() }
        }
    }
}
