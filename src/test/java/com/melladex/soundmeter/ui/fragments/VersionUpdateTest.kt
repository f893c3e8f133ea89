/*
 * Robolectric tests of the app-version check, run at start-up and from the settings tab's 版本更新
 * row. settings waits for the start-up check to produce a fresh AppConfig.updateResult, dismisses
 * any start-up dialog and opens 设置. waitFor polls for up to ten seconds of real time while
 * advancing the main looper. The last test points the soundmeter.backend system property at a
 * local HttpServer that serves three scripted answers, so it sees the loading dialog, the update
 * dialog, the up-to-date toast and the error toast in turn. The ignored-version preference is
 * reset before and after each test.
 */
package com.melladex.soundmeter.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.dialogs.UpdateDialog
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VersionUpdateTest {

    @Before
    fun setUp() {
        Host.installProviders()
        TestBackend.url
        // An empty ignored version lets the start-up check show its dialog.
        PrefsManager.prefs.putString("ignore_update_version", "")
    }

    @After
    fun tearDown() {
        PrefsManager.prefs.putString("ignore_update_version", "")
    }

    @Test
    fun versionCheckFromSettingsShowsTheNewVersion() {
        val main = settings()
        Host.tap("版本更新")
        // The settings check shows its dialog under the updateDialog tag, while the start-up check
        // uses update.
        val dialog = waitFor { main.supportFragmentManager.findFragmentByTag("updateDialog") as UpdateDialog? }
        // The test backend offers version code 2.
        assertEquals(2, dialog.appVersion!!.code)
        assertTrue(Host.windows().firstNotNullOfOrNull { Host.find(it, "1. 优化分贝测量的稳定性\n2. 修复已知问题") } != null)
    }

    @Test
    fun ignoreKeepsTheStartUpCheckQuiet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.supportFragmentManager.findFragmentByTag("update") }
        Host.tap("忽略此版本")
        // Ignoring stores that version code as a string.
        assertEquals("2", PrefsManager.prefs.get("ignore_update_version", ""))
        assertNull(main.supportFragmentManager.findFragmentByTag("update"))

        // Keeps the current result object so the wait below can spot the next check's result by
        // identity.
        val stored = AppConfig.updateResult.value
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for a new result object. idle then lets the second activity act on it, and the
        // ignored version keeps its dialog away.
        waitFor { AppConfig.updateResult.value.takeIf { it !== stored } }
        idle()
        assertNull(next.supportFragmentManager.findFragmentByTag("update"))
    }

    @Test
    fun settingsCheckShowsLoadingThenActsOnEachFreshAnswer() {
        // Version 2 is ignored here, yet the settings check below still shows it.
        PrefsManager.prefs.putString("ignore_update_version", "2")
        val main = settings()
        val gate = CountDownLatch(1)
        // Answers in turn: a newer version (held until the gate opens), the installed one, a server error.
        val answers = ArrayDeque(listOf(200 to 2, 200 to 1, 500 to 0))
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app/version") { ex ->
            val (status, code) = answers.removeFirst()
            // The version-2 answer blocks until the gate opens or 10 s pass, which keeps the
            // loading dialog on screen.
            if (code == 2) gate.await(10, TimeUnit.SECONDS)
            val body = """{"ret":0,"msg":"ok","data":{"code":$code,"downloadUrl":"http://localhost/a.apk","versionInfo":"v$code","forceUpdate":false}}"""
            // body.length counts chars and equals the byte count only because this JSON is ASCII.
            ex.sendResponseHeaders(status, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        // The old value is saved so that finally can restore it.
        val backend = System.getProperty("soundmeter.backend")
        // The property is set after the start-up check, so only the three taps below reach this
        // server.
        System.setProperty("soundmeter.backend", "http://127.0.0.1:${server.address.port}")
        try {
            val fragment = main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
            Host.tap("版本更新")
            // 300 ms of looper time lets the loading dialog appear while the server holds its
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertTrue(fragment.childFragmentManager.findFragmentByTag("loading")!!.isAdded)
            gate.countDown()
            waitFor { main.supportFragmentManager.findFragmentByTag("updateDialog") }
            // Once the answer arrives, the loading dialog is removed.
            assertNull(fragment.childFragmentManager.findFragmentByTag("loading"))
            Host.tap("忽略此版本")

            Host.tap("版本更新")
            // Code 1 is the installed version, so the answer is a toast and no dialog.
            waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "已经是最新版本了" } }
            assertNull(main.supportFragmentManager.findFragmentByTag("updateDialog"))

            Host.tap("版本更新")
            // A 500 status gives the failure toast and no dialog.
            waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "请求失败,请重试" } }
            assertNull(main.supportFragmentManager.findFragmentByTag("updateDialog"))
        } finally {
            System.setProperty("soundmeter.backend", backend)
            // Opening the gate again lets a held handler finish before the server stops.
            gate.countDown()
            server.stop(0)
        }
    }

    /** MainActivity once its start-up update check has answered, on the 设置 tab. */
    private fun settings(): MainActivity {
        val stored = AppConfig.updateResult.value
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The comparison is by identity: a fresh result object, even an equal one, means the
        // start-up check answered.
        waitFor { AppConfig.updateResult.value.takeIf { it !== stored } }
        // A start-up update dialog may cover the tabs, so it is dismissed by ignoring the version.
        main.supportFragmentManager.findFragmentByTag("update")?.let { Host.tap("忽略此版本") }
        Host.tap("设置")
        return main
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(get: () -> T?): T {
        // The deadline is ten seconds of real time; each round sleeps 50 ms and advances the main
        // looper 50 ms.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            get()?.let { return it }
            // Fails the test once the deadline passes with no non-null value.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

}
