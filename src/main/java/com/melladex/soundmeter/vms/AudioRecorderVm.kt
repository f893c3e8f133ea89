/*
 * Records 16 kHz mono 16-bit PCM from the microphone on an IO coroutine and turns each read into a
 * decibel level and a 256-byte spectrum for observers. record() creates a RecordBean, posts it,
 * opens an AudioRecord and reads in a loop while recordState is RECORDING. Each buffer goes
 * through processAudio, which appends the level to the bean in recordLd and posts the spectrum to
 * waveformLd. Outside dry runs, the samples are also written to a cache file, which is converted
 * into the bean's path when the loop ends. stopRecord() ends the loop by moving recordState to
 * STOP, and setRecordState mirrors each state into runningState.
 */
package com.melladex.soundmeter.vms

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.App
import com.melladex.soundmeter.bean.RecordBean
import com.melladex.soundmeter.bean.RunningState
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.TimeUnit
import com.melladex.soundmeter.utils.audio.FftFactory
import dsp.Complex
import dsp.PcmConverter
import fft.FFT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ranges.NumberRange
import storage.StorageHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sqrt

class AudioRecorderVm : ViewModel() {

    companion object {
        /**
         * processAudio calls stopRecord once the bean's duration passes this 10-minute cap.
         */
        val MAX_RECORD_DURATION_MS = TimeUnit.MINUTE.toMs(10).toInt()
        /**
         * Only dB values inside this range are appended to the bean, but the spectrum is still
         * posted for the others.
         */
        val VOLUME_RANGE = NumberRange(0, 150)
    }

    /**
     * running is true for STOP as well as RECORDING, so new starts are refused until the loop ends
     * and sets FINISH or FAIL.
     */
    enum class RecordState(val running: Boolean) {
        IDEL(false),
        RECORDING(true),
        STOP(true),
        FAIL(false),
        FINISH(false)
    }

    /**
     * When true, no cache file is written, no conversion runs and the dB offset correction is
     * skipped.
     */
    var dryRun = false

    private var audioRecord: AudioRecord? = null

    val recordLd = MutableLiveData<RecordBean>()

    val runningState = MutableLiveData<RunningState>(RunningState.IDEL)

    val errorLd = MutableLiveData<String>()

    val waveformLd = MutableLiveData<ByteArray>()

    val fftFactory = FftFactory().apply {
        level = FftFactory.Level.Original
    }

    var recordState = RecordState.IDEL
        private set

    override fun onCleared() {
        stopRecord()
        releaseRecorder()
    }

    private var lastSampleTime = 0L

    private fun processAudio(ss: ShortArray, readSize: Int) {
        val currentSampleTime = System.currentTimeMillis()
        // Reads that come less than 50 ms after the last one are dropped completely, so neither
        // the level nor the spectrum updates for them.
        if (currentSampleTime - lastSampleTime < 50L){ return }
        lastSampleTime = currentSampleTime
        var v = 0L
        for (i in 0 until readSize) {
            v += abs(ss[i].toLong())
        }
        // Takes 20·log10 of the mean absolute sample, so a mean of 1000 gives 60 before the
        // offset. An all-zero buffer gives negative infinity, which lands outside VOLUME_RANGE.
        var db = (20 * log10(v / readSize.toDouble())).toInt()
        // 不是测试，矫正db
        if (!dryRun) {
            db += DbOffsetSettings.getDbOffset()
        }
        // db范围0-150
        if (db in VOLUME_RANGE) {
            // The bean is changed in place and posted again so observers see the new reading.
            val rb = recordLd.value
            if (rb != null) {
                rb.append(db)
                recordLd.postValue(rb)
                if (rb.duration() > MAX_RECORD_DURATION_MS) {
                    stopRecord()
                }
            } else {
                AndroidUtils.logDebug(this, "recordLd.value is null")
            }
        }
        // obtain byte[256] for spectrum
        val fftSize = 512
        var wave: ByteArray? = null
        // Only the first 512 samples are transformed, and a shorter buffer posts no spectrum.
        if (ss.size >= fftSize) {
            val oriData = DoubleArray(fftSize) { ss[it].toDouble() }
            val ffts = FFT.fft(Array(fftSize) { Complex(oriData[it], 0.0) })
            val data = DoubleArray(fftSize / 2)
            for (i in 0 until fftSize / 2) {
                // Takes the magnitude of each of the 256 bins below Nyquist, divided by 512. At 16
                // kHz each bin spans 31.25 Hz, covering 0 to 8 kHz.
                data[i] = sqrt(ffts[i].real.pow(2) + ffts[i].imag.pow(2)) / fftSize
            }
            wave = when (fftFactory.level) {
                FftFactory.Level.Original -> {
                    var wave: ByteArray? = null
                    var max = 0.0
                    for (i in 0 until fftSize / 2) {
                        if (data[i] > max) {
                            max = data[i]
                        }
                    }
                    // Rescales only when the peak exceeds 127. A peak of 256 gives a ratio of 2,
                    // so the bins map into 0..128, and the clamp below caps 128 at 127.
                    var ratio = 1.0
                    if (max > 127) {
                        ratio = max / 128
                    }
                    wave = ByteArray(fftSize / 2)
                    for (i in 0 until fftSize / 2) {
                        var mag = data[i] / ratio
                        if (mag > 127) {
                            mag = 127.0
                        }
                        wave[i] = mag.toInt().toByte()
                    }
                    wave
                }
                else -> {
                    // Every other level clamps each magnitude to 127 without rescaling.
                    val wave = ByteArray(fftSize / 2)
                    for (i in 0 until fftSize / 2) {
                        var mag = data[i]
                        if (mag > 127) {
                            mag = 127.0
                        }
                        wave[i] = mag.toInt().toByte()
                    }
                    wave
                }
            }
        }
        if (wave != null) {
            waveformLd.postValue(wave)
        }
    }

    /**
     * Start-only form of record(): does nothing while a recording is running.
     */
    @Synchronized
    fun startRecord() {
        if (!recordState.running && audioRecord == null) {
            record()
        }
    }

    @Synchronized
    fun record() {
        // When a recording is running, control skips to the stop-and-release path at the end,
        // which makes record() act as a toggle.
        if (!recordState.running && audioRecord == null) {
            val recordBean = RecordBean.create()
            recordLd.postValue(recordBean)
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val tempPath = recordBean.path
                    // Checked again on the IO thread, and it returns before any recorder is
                    // opened. The new bean has already been posted by then.
                    if (recordState.running) { return@withContext }
                    val frequency = 16000
                    val channel = AudioFormat.CHANNEL_IN_MONO
                    val encoding = AudioFormat.ENCODING_PCM_16BIT
                    val bufferSize = AudioRecord.getMinBufferSize(frequency, channel, encoding)
                    AndroidUtils.logDebug(this@AudioRecorderVm, "record buffer size = $bufferSize")
                    // Releases any leftover recorder before a new one is created.
                    releaseRecorder()
                    val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channel, encoding, bufferSize)
                    audioRecord = recorder
                    // 缓存录制文件
                    val recordCacheDir = (App.appContext.getExternalFilesDir("recorder_cache") ?: App.appContext.getDir("recorder_cache", Context.MODE_PRIVATE))
                    val recordFile = File(recordCacheDir, StorageHelper.dateFormat.format(System.currentTimeMillis()))
                    // 开始录制
                    setRecordState(RecordState.RECORDING)
                    var fos: FileOutputStream? = null
                    try {
                        if (!dryRun) { fos = FileOutputStream(recordFile) }
                        recorder.startRecording()
                        // 创建短整型的缓冲区（因为 PCM 是 16 位，即 2 个字节）
                        val bs = ShortArray(bufferSize)
                        var len: Int
                        while (recordState == RecordState.RECORDING) {
                            len = recorder.read(bs, 0, bufferSize)
                            processAudio(bs, len)
                            // 将数据写入文件
                            if (fos != null) {
                                // Each short becomes two bytes with the low byte first, so -2
                                // (0xFFFE) is written as FE and then FF.
                                val es = ByteArray(len shl 1)
                                for (i in 0 until len) {
                                    es[i * 2] = (bs[i].toByte())
                                    es[i * 2 + 1] = (bs[i].toInt() shr 8).toByte()
                                }
                                fos.write(es)
                            }
                            fos?.flush()
                        }
                        // This is reached after stopRecord moves the state to STOP, and the
                        // recorder is released before conversion.
                        releaseRecorder()
                        try {
                            fos?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (!dryRun) {
                            // Converts the raw PCM into the bean's path, and the raw file is
                            // deleted in finally in every case.
                            PcmConverter.convert(recordFile, tempPath)
                        }
                        // FINISH posts SUCCESS, which finishes the current bean and posts it
                        // again.
                        setRecordState(RecordState.FINISH)
                    } catch (e: Exception) {
                        // 释放资源
                        releaseRecorder()
                        try {
                            fos?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        e.printStackTrace()
                        setRecordState(RecordState.FAIL)
                        errorLd.postValue("系统发生了一些错误")
                    } finally {
                        recordFile.delete()
                    }
                }
            }
            return
        }
        stopRecord()
        releaseRecorder()
    }

    /**
     * A failing stop() is only logged, so release() still runs and the field is still cleared.
     */
    private fun releaseRecorder() {
        audioRecord?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.release()
            audioRecord = null
        }
    }

    /**
     * STOP posts nothing to runningState and is ignored when nothing is running, so stopping while
     * idle, finished or failed leaves recordState unchanged.
     */
    private fun setRecordState(rs: RecordState) {
        when (rs) {
            RecordState.IDEL -> {
                postRunningState(RunningState.IDEL)
            }
            RecordState.RECORDING -> {
                postRunningState(RunningState.RUNNING)
            }
            RecordState.STOP -> {
                if (!recordState.running) {
                    return
                }
            }
            RecordState.FAIL -> {
                postRunningState(RunningState.FAIL)
            }
            RecordState.FINISH -> {
                postRunningState(RunningState.SUCCESS)
            }
        }
        recordState = rs
    }

    @Synchronized
    fun stopRecord() {
        setRecordState(RecordState.STOP)
    }

    private fun postRunningState(runningState: RunningState) {
        this.runningState.postValue(runningState)
        if (runningState == RunningState.SUCCESS) {
            recordLd.value?.let {
                it.finish()
                recordLd.postValue(it)
            }
        }
    }
}
