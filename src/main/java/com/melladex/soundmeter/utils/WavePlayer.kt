/*
 * check(hz, db, left) loads asset wave/hz/db and builds a streaming AudioTrack at the sample rate
 * of the shared format. It sends the clip to one side and writes it to the track. Each check tears
 * down the previous track first, and lifecycle events release the track too; both paths lock on
 * this instance.
 */
package com.melladex.soundmeter.utils

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.detect.DetectCondition
import com.melladex.soundmeter.App
import wav.WavFile
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Plays one bundled wave clip on a single side, and releases the track on each pause of the owner
 * and on its destroy.
 */
class WavePlayer(lifecycleOwner: LifecycleOwner) : DetectCondition, LifecycleEventObserver {
    var audioTrack: AudioTrack? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Shares the instance lock with onStateChanged, so a lifecycle release cannot interleave with
     * building or writing a track.
     */
    @Synchronized
    override fun check(hz: Int, db: Int, left: Boolean): Boolean {
        release()
        // A missing or unreadable asset returns false before any track is made.
        val data = loadWave(hz, db) ?: return false
        val bufSize = AudioTrack.getMinBufferSize(format.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val attr = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        val audioFormat = AudioFormat.Builder().setSampleRate(format.sampleRate).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_FRONT_LEFT).build()
        audioTrack = AudioTrack(attr, audioFormat, bufSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE)
        audioTrack!!.play()
        // Volume 1 on one channel and 0 on the other puts the clip on the left or the right side
        // only.
        if (left) {
            audioTrack!!.setStereoVolume(1f, 0f)
        } else {
            audioTrack!!.setStereoVolume(0f, 1f)
        }
        // The clip is written twice back to back. In stream mode each blocking write returns only
        // once its bytes are queued, so check holds the lock until then.
        for (i in 0..1) {
            audioTrack!!.write(data, 0, data.size)
        }
        return true
    }

    /**
     * Does nothing when there is no track. Errors from stop or release are printed, and finally
     * clears the field either way, so the next check starts fresh.
     */
    fun release() {
        try {
            audioTrack?.run {
                stop()
                release()
                audioTrack = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            audioTrack = null
        }
    }

    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY || event == Lifecycle.Event.ON_PAUSE) {
            // Kept through pauses, so a clip played after a resume is released too.
            if (event == Lifecycle.Event.ON_DESTROY) lifecycleOwner.lifecycle.removeObserver(this)
            synchronized(this) {
                release()
                println("meidiaPlayer release")
            }
        }
    }

    companion object {

        /**
         * Reads the whole asset in 8 KB chunks; any failure to open or read leaves the result
         * null. Closing runs in its own try, so an error on close keeps the bytes already read.
         */
        fun loadWave(waveFolderIndex: Int, waveIndex: Int): ByteArray? {
            var stream: InputStream? = null
            var fileByteArray: ByteArray? = null
            try {
                stream = App.appContext.assets.open("wave/$waveFolderIndex/$waveIndex")
                val bos = ByteArrayOutputStream()
                val b = ByteArray(1024 * 8)
                var readNum = stream.read(b)
                while (readNum > 0) {
                    bos.write(b, 0, readNum)
                    readNum = stream.read(b)
                }
                fileByteArray = bos.toByteArray()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fileByteArray
        }

        /**
         * Only sampleRate is read from this, for both the buffer size and the track format.
         */
        val format = WavFile.Format(0, 44100, 1.toShort(), 16.toShort())
    }
}
