/*
 * Robolectric tests of the noise-check fragment on MainActivity. setUp zeroes the dB offset and
 * feeds the shadow AudioRecord a steady sine, so every reading is 60 dB. The tests cover three
 * flows. The first grants the record permission, waits for readings, then stops and checks the
 * saved history row and the opened result screen. The second declines the permission explanation.
 * The third drives location lookup through a provider that is switched off, one that is on but
 * never answers, and the tips dialog that can be turned off. tapInDialog finds a button by its
 * text in a dialog's own window and idles the main looper afterwards.
 */
package com.melladex.soundmeter.ui.fragments

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.activities.NoiseResultActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class NoiseCheckFragmentTest {

    @Before
    fun setUp() {
        TestBackend.url
        Host.installProviders()
        // A zero offset keeps the shown level equal to the measured one.
        DbOffsetSettings.setDbOffset(0)
        // A 1 kHz sine at 16 kHz, amplitude 1600: mean |sample| = 1005.5, so 60 dB before the offset.
        var n = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
                // n counts samples across calls, so the 16-sample period carries on from one read
                // to the next. Sample k is 1600·sin(2πk/16); for example, k=4 gives 1600.
                for (i in 0 until size) a[off + i] = (1600 * sin(2 * PI * (n++ % 16) / 16)).toInt().toShort()
                // Sleeping size/16 ms paces reads at real time for 16 kHz: 1600 samples take 100
                // ms, so the duration counter advances.
                Thread.sleep(size / 16L)
                return size
            }
        })
    }

    /**
     * Builds and resumes MainActivity, then runs queued main-looper work so the first fragment is
     * ready.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tapInDialog(fm: FragmentManager, tag: String, text: String) {
        val dialog = fm.findFragmentByTag(tag) as DialogFragment
        // The button is searched in the dialog's own window, because dialog views are not in the
        // activity's view tree.
        Host.find(dialog.dialog!!.window!!.decorView, text)!!.performClick()
        idle()
    }

    private fun text(act: MainActivity, id: Int) = act.findViewById<TextView>(id).text.toString()

    @Test
    fun recordsFedSignalSavesItAndOpensResult() {
        val act = start()
        act.findViewById<View>(R.id.btn_opr).performClick()
        idle()
        tapInDialog(act.supportFragmentManager, "explain_permission", "开始授权")
        val req = shadowOf(act).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), req.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // 0 is PERMISSION_GRANTED, so the fragment goes on as if the user allowed recording.
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(0))
        // tv_duration is compared as a string; mm:ss values of one second or more sort at or after
        // "00:01", so this waits for at least a second of recording.
        Host.waitFor("three readings") { text(act, R.id.tv_db_max).startsWith("60dB") && text(act, R.id.tv_duration) >= "00:01" }
        assertTrue(text(act, R.id.tv_db_min).startsWith("60dB") && text(act, R.id.tv_db_avg).startsWith("60dB"))
        val frag = act.supportFragmentManager.fragments.filterIsInstance<NoiseCheckFragment>().single()
        val wave = frag.recorderVm.waveformLd.value!!
        // The largest waveform value must sit at index 32; maxByOrNull returns the first index
        // holding the top value.
        assertEquals(32, wave.indices.maxByOrNull { wave[it] })
        assertTrue(act.findViewById<View>(R.id.btn_opr).isSelected)

        // A second tap on the same button stops recording and saves it.
        act.findViewById<View>(R.id.btn_opr).performClick()
        var started: android.content.Intent? = null
        // Waits for a started intent that has a component, skipping any without one, and keeps it
        // for the checks below.
        Host.waitFor("result screen") { shadowOf(act).nextStartedActivity?.takeIf { it.component != null }?.also { started = it } != null }
        assertEquals(NoiseResultActivity::class.java.name, started!!.component!!.className)
        val row = runBlocking { DbRepo.getDb().noiseDao().getById(started!!.getStringExtra("KEY_HISOTRY_RESULT_ID")) }!!
        // The stored average matches the 60 dB signal.
        assertEquals(60, row.avgDb)
        assertTrue(File(row.path).length() > 44)
        // Stopping resets the shown duration.
        assertEquals("00:00", text(act, R.id.tv_duration))
    }

    @Test
    fun permissionExplanationDeclinedAsksNothing() {
        val act = start()
        act.findViewById<View>(R.id.btn_opr).performClick()
        idle()
        val dialog = act.supportFragmentManager.findFragmentByTag("explain_permission") as DialogFragment
        assertTrue(Host.find(dialog.dialog!!.window!!.decorView, "我们需要您授予以下权限") != null)
        // Declining requests no permission, shows the failure toast and leaves the record button
        // unselected.
        tapInDialog(act.supportFragmentManager, "explain_permission", "下次")
        assertNull(shadowOf(act).lastRequestedPermission)
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast())
        assertTrue(!act.findViewById<View>(R.id.btn_opr).isSelected)
    }

    @Test
    fun locationAtStartOnTapProviderOffAndTipsDialog() {
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted up front, so the fragment asks for a fix at start
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location is on with only GPS enabled, so turning GPS off later leaves no enabled
        // provider.
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(GPS_PROVIDER, true)
        lm.setProviderEnabled(NETWORK_PROVIDER, false)
        // Allowing tips lets the location_tips dialog appear later in the test.
        PrefsManager.canShowLocationTips = true
        val act = start()
        lm.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 39.9088; longitude = 116.3975 })
        // Host.waitFor polls until the address for the simulated fix is shown.
        Host.waitFor("address") { text(act, R.id.tv_location) == "北京市东城区东长安街天安门广场" }
        // The dialogs below live in the fragment's child manager, not the activity's.
        val child = act.supportFragmentManager.fragments.filterIsInstance<NoiseCheckFragment>().single().childFragmentManager
        val tapLocation = { act.findViewById<View>(R.id.tv_location).performClick(); idle() }

        // With GPS off, no provider is enabled, so a tap offers the location settings dialog.
        lm.setProviderEnabled(GPS_PROVIDER, false)
        tapLocation()
        tapInDialog(child, "open_location_setting", "打开")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).nextStartedActivity.action)

        // With GPS back on, a tap restarts the lookup and shows the fetching text.
        lm.setProviderEnabled(GPS_PROVIDER, true)
        tapLocation()
        assertEquals("获取中...", text(act, R.id.tv_location))
        // No fix arrives, so after 31 s of looper time the tips dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        tapInDialog(child, "location_tips", "不再提示")
        assertFalse(PrefsManager.canShowLocationTips)
        tapLocation()
        // The same wait with tips turned off shows no dialog, only the failure toast and the retry
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertNull(child.findFragmentByTag("location_tips"))
        assertEquals("获取位置信息失败, 请重新获取", ShadowToast.getTextOfLatestToast())
        assertEquals("位置获取失败,点击重试", text(act, R.id.tv_location))
    }
}
