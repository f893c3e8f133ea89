/*
 * Robolectric tests for the decibel calibration screen, reached through the settings rows of
 * MainActivity. setUp puts a fake microphone behind every AudioRecord, and that fake reads as a
 * steady 60 dB. The tests then check two things. First, the on-screen reading follows the offset
 * buttons and the seek bar. Second, only a save writes the offset into DbOffsetSettings, where a
 * separate AudioRecorderVm picks it up. Every screen opened through calibrate() is kept in opened,
 * so tearDown can pause, stop and destroy it and end its recording.
 */
package com.melladex.soundmeter.ui.activities

import android.Manifest
import android.media.AudioRecord
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.SeekBar
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.vms.AudioRecorderVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class DbCalibrateTest {

    @Before
    fun setUp() {
        Host.installProviders()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone hears a square wave of amplitude 1000: 20·log10(1000) = 60 dB.
        val source = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Sleeping 10 ms paces each read, so the recorder's reading loop delivers buffers
                // at a steady rate.
                Thread.sleep(10)
                // Even samples are +1000 and odd samples are -1000, so every sample has magnitude
                // 1000 and the RMS is 1000 whatever size is asked for.
                for (i in 0 until size) data[offset + i] = if (i % 2 == 0) 1000 else -1000
                return size
            }
        }
        // The provider is consulted once for each AudioRecord created. It records that recorder
        // and hands back the same shared source.
        ShadowAudioRecord.setSourceProvider { recorders += it; source }
        // The offset is reset to 0 so a value stored by an earlier test does not shift the
        // expected 60 dB reading.
        DbOffsetSettings.setDbOffset(0)
    }

    private val opened = ArrayList<ActivityController<DbCalibrateActivity>>()
    /**
     * The set is synchronized so the provider callback and the test thread can both touch it
     * without extra locking.
     */
    private val recorders: MutableSet<AudioRecord> = Collections.synchronizedSet(HashSet())

    /** Stops the screens' recordings. */
    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun calibrateFromSettingsIsAddedByTheNoiseMeter() {
        val screen = calibrate()
        Host.waitFor(advanceMs = 50) { screen.text(R.id.tv_current_db) == "60" }
        // Exactly one AudioRecord has asked for a source by now.
        assertEquals(1, recorders.size)
        repeat(2) { screen.findViewById<View>(R.id.btn_increase).performClick() }
        assertEquals("偏移量+2", screen.text(R.id.tv_db_offset))
        // 60 dB from the fake microphone plus the offset of +2 from the two clicks gives 62.
        Host.waitFor(advanceMs = 50) { screen.text(R.id.tv_current_db) == "62" }
        Host.tap("保存")
        // After the save, the recorder view model below reads the stored offset.
        assertEquals(2, DbOffsetSettings.getDbOffset())
        assertTrue(screen.isFinishing)

        val meter = AudioRecorderVm()
        meter.startRecord()
        // A fresh meter with no calibration screen still shows 62, because it adds the stored
        // offset of 2.
        Host.waitFor(advanceMs = 50) { meter.recordLd.value?.current == 62 }
        meter.stopRecord()
    }

    @Test
    fun offsetStaysWithinBoundsAndBackAsksBeforeLeaving() {
        DbOffsetSettings.setDbOffset(19)
        val screen = calibrate()
        val bar = screen.findViewById<SeekBar>(R.id.sb_db_offset)
        // The bar covers offsets -20..20 as progress 0..40, so progress = offset + 20. The stored
        // 19 therefore shows as progress 39.
        assertEquals(40, bar.max)
        assertEquals(39, bar.progress)
        // 19 + 3 would be 22, but the offset is clamped at +20, so the bar ends at its max of 40.
        repeat(3) { screen.findViewById<View>(R.id.btn_increase).performClick() }
        assertEquals("偏移量+20", screen.text(R.id.tv_db_offset))
        assertEquals(40, bar.progress)
        // Progress 5 maps to an offset of 5 - 20 = -15.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 5, true)
        assertEquals("偏移量 -15", screen.text(R.id.tv_db_offset))
        // Six decrements from -15 would reach -21; the clamp at -20 holds, and progress becomes 0.
        repeat(6) { screen.findViewById<View>(R.id.btn_decrease).performClick() }
        assertEquals("偏移量 -20", screen.text(R.id.tv_db_offset))
        assertEquals(-20, screen.calibrateVm.value)
        assertEquals(0, bar.progress)

        // The back arrow asks; 退出 leaves the stored offset alone.
        screen.findViewById<View>(R.id.top_back).performClick()
        Host.tap("退出")
        assertTrue(screen.isFinishing)
        // The screen changed the value to -20, but leaving with 退出 keeps the 19 stored before the
        // test.
        assertEquals(19, DbOffsetSettings.getDbOffset())

        // Back asks too; 保存退出 stores the offset.
        val again = calibrate()
        again.findViewById<View>(R.id.btn_decrease).performClick()
        // Back only opens the confirmation dialog, and idle() lets that dialog appear before the
        // activity is checked.
        again.onBackPressed()
        idle()
        assertTrue(!again.isFinishing)
        Host.tap("保存退出")
        assertTrue(again.isFinishing)
        // The stored 19 minus one click gives the saved 18.
        assertEquals(18, DbOffsetSettings.getDbOffset())
    }

    /** Settings → 分贝校准, as the user opens it. */
    private fun calibrate(): DbCalibrateActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.tap("设置")
        Host.tap("分贝校准")
        // The screen is built from the exact intent MainActivity fired, so it gets whatever extras
        // the settings row sends. The controller is remembered in opened for tearDown.
        return Robolectric.buildActivity(DbCalibrateActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { opened += it }.get()
    }

    private fun DbCalibrateActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
