package com.melladex.soundmeter.vms

import android.media.AudioRecord
import android.os.Looper
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.manager.DbOffsetSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class AudioRecorderVmTest {

    @Before
    fun setUp() = Host.installProviders()

    /** Records a square wave of ±[amplitude] with [offset] and returns the levels it kept. */
    private fun levels(amplitude: Int, offset: Int): List<Int> {
        DbOffsetSettings.setDbOffset(offset)
        val recorders = HashSet<AudioRecord>()
        ShadowAudioRecord.setSourceProvider { recorder -> recorders.add(recorder); object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) a[off + i] = (if (i % 2 == 0) amplitude else -amplitude).toShort()
                Thread.sleep(size / 16L)
                return size
            }
        } }
        val vm = AudioRecorderVm()
        vm.startRecord()
        var spectra = 0
        vm.waveformLd.observeForever { spectra++ }
        Host.waitFor { spectra >= 3 }
        vm.stopRecord()
        Host.waitFor { vm.runningState.value == RunningState.SUCCESS }
        // the microphone is released once the recording ends
        assertEquals(listOf(AudioRecord.STATE_UNINITIALIZED), recorders.map { it.state }.distinct())
        return vm.recordLd.value!!.data.map { it.db }.distinct()
    }

    @Test
    fun levelIsMeanAmplitudeInDbPlusOffsetKeptIn0To150() {
        try {
            assertEquals(listOf(60), levels(1000, 0))
            assertEquals(listOf(72), levels(1000, 12))
            assertEquals(listOf<Int>(), levels(5, -20))
            assertEquals(listOf<Int>(), levels(0, 0))
            assertEquals(listOf<Int>(), levels(32767, 70))
            assertEquals(listOf(150), levels(32767, 60))
        } finally {
            DbOffsetSettings.setDbOffset(0)
        }
    }
}
