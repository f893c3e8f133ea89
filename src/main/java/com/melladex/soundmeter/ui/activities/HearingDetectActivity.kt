/*
 * Runs a two-ear hearing test screen: it watches the view model's state, per-ear level results and
 * the currently playing tone, and redraws the ear icons, buttons, progress bars and tone caption.
 * When an ear's task finishes, a dialog either offers a retry after a failure, moves on to the
 * other ear, or saves the session. Saving averages each ear's per-frequency minimum levels into a
 * session and stores it off the main thread, then opens the result screen. Volume keys are
 * intercepted to keep a fixed stream volume, and the back key needs a quick double press to leave.
 */
package com.melladex.soundmeter.ui.activities

import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.text.style.ForegroundColorSpan

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import app.detect.DetectCondition
import app.detect.DetectionSession
import app.detect.TaskResult

import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.TaskState
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.dialogs.ConfirmDialog2
import com.melladex.soundmeter.ui.widgets.LatticeProgress
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.AudioServices
import com.melladex.soundmeter.utils.SpanBuilder
import com.melladex.soundmeter.utils.ValueData
import com.melladex.soundmeter.utils.WavePlayer
import com.melladex.soundmeter.vms.DetectState
import com.melladex.soundmeter.vms.HearingDetectVm

import kotlinx.coroutines.launch

/**
 * Screen for the hearing test; the view model holds the test state and results.
 */
class HearingDetectActivity: BaseActivity() {
    val viewModel:HearingDetectVm by viewModels()
    lateinit var detectController: DetectCondition

    /**
     * Called by onBackPressed with the press count and whether it reached two. A first press shows
     * a warning that exiting discards the data, and a second press closes the screen.
     */
    private val backPressHandler = ValueData<(Int, Boolean) -> Unit> { code, overflow ->
        if(code == 1)
            if(!overflow)
                Toast.makeText(this,"再次点击退出,且检测数据不会保存！",Toast.LENGTH_SHORT).show()
        if(overflow)
            finish()
    }

    /**
     * Wraps a lambda as a LiveData observer. Equality and hash follow the wrapped function, so two
     * adapters around the same function count as the same observer.
     */
    private class ObserverAdapter<T>(private val function: Function1<T, *>) : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean =
            other is ObserverAdapter<*> && function == other.function

        override fun hashCode(): Int =
            function.hashCode()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs when either ear's task reports a finished state; the outcome is read from the result
     * and from both ears' latest level values.
     */
    private fun handleTaskEnd(h: TaskResult<*>) {
        if(h.state === TaskState.FAIL) {
            ConfirmDialog2().apply {
                title = "检测错误"
                message = h.msg ?: "检测发生一些错误"
                // Retry clears the running and stop flags, republishes the state, resets only the
                // ear currently selected and pushes its first new result so the progress bar
                // restarts.
                setConfirmButton("重新检测") {
                    viewModel.run {
                        val state = state
                        state.running = false
                        state.stop = false
                        stateLiveData.value = state
                        this.state = state
                        if(state.left) {
                            leftConfig.apply {
                                reset()
                                leftLevels.value = nextResult()
                            }
                        } else {
                            rightConfig.apply {
                                reset()
                                rightLevels.value = nextResult()
                            }
                        }
                    }
                }
                setNeutralButton("退出") { finish() }
            }.show(supportFragmentManager, "detect_error")
        } else {
            // A missing right state falls back to IDEL, so bothOver is true only when both ears
            // report SUCCESS.
            val leftOver = viewModel.leftLevels.value?.state === TaskState.SUCCESS
            val bothOver = leftOver &&
                    viewModel.rightLevels.value?.state?:TaskState.IDEL === TaskState.SUCCESS
            if(bothOver)
                submitResults()
            else
                ConfirmDialog2().apply {
                    title = "继续检测"
                    // Names the ear that just finished: left if the left result succeeded,
                    // otherwise right.
                    message = "${if(leftOver) "左" else "右"} 耳已经检测完成，准备开始检测另一侧。"
                    setConfirmButton("已准备好") {
                        // Switches to the ear that is not yet done, but only while no test is
                        // running, so an active run is never retargeted.
                        val left = !leftOver
                        viewModel.state.let {
                            if(!it.running) {
                                it.left = left
                                viewModel.stateLiveData.value = it;viewModel.state = it
                            }
                        }
                    }
                    // Declining the second ear still saves what was measured.
                    setNeutralButton("不了") { submitResults() }
                }.show(supportFragmentManager, "detect_success")
        }
    }

    override val layoutId: Int get() = R.layout.activity_hearing_detect

    override fun initViews() {
        // The controller is created here, before any observers are registered.
        detectController = WavePlayer(this)
        findViewById<TextView>(R.id.tv_detect_mode).apply {
            text = if(viewModel.minimalMode) "极简模式" else "标准模式"
        }
        // The selected ear's icon is fully opaque and the other is dimmed to 0.2. The start button
        // shows only while idle; the tone caption and the heard button show only while running.
        viewModel.stateLiveData.observe(this, ObserverAdapter { state: DetectState ->
            if(state.left) {
                findViewById<AppCompatImageView>(R.id.iv_left_detect).alpha = 1F
                findViewById<AppCompatImageView>(R.id.iv_right_detect).alpha = 0.2F
            } else {
                findViewById<AppCompatImageView>(R.id.iv_left_detect).alpha = 0.2F
                findViewById<AppCompatImageView>(R.id.iv_right_detect).alpha = 1F
            }
            findViewById<TextView>(R.id.btn_start_detect).visibility = if(!state.running) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_sound_info).visibility = if(state.running) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.btn_heared).visibility = if(state.running) View.VISIBLE else View.GONE
        })

        findViewById<AppCompatImageView>(R.id.iv_left_detect).setOnClickListener(HearingDetectClickListener(this, 0))
        findViewById<AppCompatImageView>(R.id.iv_right_detect).setOnClickListener(HearingDetectClickListener(this, 1))
        findViewById<TextView>(R.id.btn_heared).setOnClickListener(HearingDetectClickListener(this, 2))
        findViewById<TextView>(R.id.btn_start_detect).setOnClickListener(HearingDetectClickListener(this, 3))

        viewModel.leftLevels.observe(this, ObserverAdapter {
            val result = it.data
            if (result == null) {
                // With no data yet the bar shows an empty scale of 10 cells; otherwise its maximum
                // is maxIndex and its progress is count.
                findViewById<LatticeProgress>(R.id.pb_left).mMaxProgress = 10
                findViewById<LatticeProgress>(R.id.pb_left).progress = 0
            } else {
                findViewById<LatticeProgress>(R.id.pb_left).mMaxProgress = result.maxIndex
                findViewById<LatticeProgress>(R.id.pb_left).progress = result.count
            }
            // A finished state on either ear passes control to handleTaskEnd.
            if(it.state.finish)
                handleTaskEnd(it)
        })

        // A null tone clears the caption. Otherwise the caption reads as ear, frequency in Hz and
        // level in dB, with the ear, Hz and dB values in the primary color.
        viewModel.hearingResult.observe(this, ObserverAdapter {
            if(it === null)
                findViewById<TextView>(R.id.tv_sound_info).text = ""
            else {
                SpanBuilder().apply {
                    append("正播放：")
                    append(if(it.left) "左" else "右", listOf(ForegroundColorSpan(AndroidUtils.getColor(R.color.colorPrimary))))
                    append("耳  ")
                    append("${it.hz}", listOf(ForegroundColorSpan(
                        AndroidUtils.getColor(R.color.colorPrimary))
                    ))
                    append("Hz  ")
                    append("${it.db}", listOf(ForegroundColorSpan(
                        AndroidUtils.getColor(R.color.colorPrimary))
                    ))
                    append("dB")
                }.build().also {
                    findViewById<TextView>(R.id.tv_sound_info).text = it
                }
            }
        })
        viewModel.rightLevels.observe(this, ObserverAdapter {
            val result = it.data
            if(result == null) {
                findViewById<LatticeProgress>(R.id.pb_right).mMaxProgress = 10
                findViewById<LatticeProgress>(R.id.pb_right).progress = 0
            } else {
                findViewById<LatticeProgress>(R.id.pb_right).mMaxProgress = result.maxIndex
                findViewById<LatticeProgress>(R.id.pb_right).progress = result.count
            }
            if(it.state.finish)
                handleTaskEnd(it)
        })
    }

    /**
     * Builds the session from whatever data each ear has; an ear with no data gets a null map.
     */
    private fun submitResults() {
        val leftData = viewModel.leftLevels.value?.data
        val rightData = viewModel.rightLevels.value?.data
        val session = DetectionSession().apply {
            // If a frequency appears twice, the last entry's min wins. With no data, the map is
            // null.
            leftByFreq = leftData?.values?.associateBy(
                { it.hz },
                { it.min }
            )
            // The ear's result comes from averaging its per-frequency minimum levels.
            leftResult = DetectionSession.ThresholdCalculator.average(leftByFreq)

            rightByFreq = rightData?.values?.associateBy(
                { it.hz },
                { it.min }
            )
            rightResult = DetectionSession.ThresholdCalculator.average(rightByFreq)
        }

        // Saving runs in the activity's lifecycle scope, so it is cancelled if the screen is
        // destroyed. A non-null saved record opens the result screen and closes this one; a null
        // record only shows a save-failed toast.
        lifecycleScope.launch {
            DbRepo.saveHearingHistory(session)?.let {
                DetectResultActivity.open(this@HearingDetectActivity, it)
                finish()
            } ?: Toast.makeText(this@HearingDetectActivity, "数据保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // Registered dispatcher callbacks take priority over the double-press exit.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) super.onBackPressed()
        else {
            // presses less than 600 ms apart are counted; the second one exits
            val handler = backPressHandler
            val now = System.currentTimeMillis()
            // Example: presses at 0 ms and 400 ms give counts 1 and 2, so the screen closes. A
            // press at 900 ms after one at 0 ms resets the count to 1.
            if (now - handler.lastTime < 600L) handler.count++
            else handler.count = 1
            handler.lastTime = now
            handler.value?.invoke(handler.count, handler.count >= 2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On leaving, the music stream is set to half its maximum with no flags, so no UI is
        // shown; a maximum of 15 gives 7.
        AudioServices.audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioServices.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
            0
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Volume keys are consumed by returning true, so the system never applies its own
            // change. The music stream is forced to half its maximum plus 3, which is 10 for a
            // maximum of 15, and the volume UI and a sound are shown.
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                Toast.makeText(this, "音量已校准，请勿在测试过程调节音量", Toast.LENGTH_SHORT).show()
                AudioServices.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioServices.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + 3,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
