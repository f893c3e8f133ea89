/*
 * Robolectric journeys through the hearing test, from the tab in MainActivity to the prepare
 * screen, the test itself, the result, the history and the knowledge lists. A listener stores a
 * copy of every buffer written to any AudioTrack, which lets the tests compare what is played with
 * what is shown. runEar plays the user: it waits for each new tone, checks it against WavePlayer,
 * and clicks "heard" depending on the frequency and level. waitFor sleeps in real time while
 * advancing the main looper, which lets coroutine delays and background database work finish.
 * setUp empties the hearing history so row counts start from zero.
 */
package com.melladex.soundmeter.ui.activities

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.detect.DetectionSession
import com.google.android.material.tabs.TabLayout
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.manager.DbOffsetSettings
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.widgets.DetectChartView
import com.melladex.soundmeter.ui.widgets.LatticeProgress
import com.melladex.soundmeter.utils.AudioServices
import com.melladex.soundmeter.utils.DbGrade
import com.melladex.soundmeter.utils.WavePlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The hearing test from the 纯音检测 tab (J7..J13). The staircase waits with delay() on Dispatchers.IO;
 * kotlinx.coroutines.main.delay routes that wait through the main looper, so idleFor advances it.
 * The extra instrumented package only gives this class its own sandbox, where that setting is read fresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.melladex.soundmeter.databinding"])
class HearingTestJourneyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val dao get() = DbRepo.getDb().hearingHistoryDao()
    private val audio get() = AudioServices.audioManager
    /**
     * Synchronized because audio data is written from outside the test thread.
     */
    private val tones = java.util.Collections.synchronizedList(ArrayList<ByteArray>())
    /**
     * copyOf keeps a snapshot of each write, so later reuse of the same buffer cannot change the
     * recorded tones.
     */
    private val toneListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> tones.add(data.copyOf()) }

    @Before
    fun setUp() {
        // This must be set before any coroutine code runs in this sandbox, and tearDown clears it
        // again.
        System.setProperty("kotlinx.coroutines.main.delay", "true")
        TestBackend.url
        Host.installProviders()
        ShadowAudioTrack.addAudioDataListener(toneListener)
        runBlocking { dao.getAll().forEach { dao.delete(it) } }
    }

    @After
    fun tearDown() {
        ShadowAudioTrack.removeAudioDataListener(toneListener)
        System.clearProperty("kotlinx.coroutines.main.delay")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // The deadline is 10 s of real time. Each loop sleeps 5 ms of real time and advances the
        // fake clock by 100 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
            looper.idleFor(Duration.ofMillis(100))
        }
    }

    private fun <T : Activity> started(cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // taken only once.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Collects only TextViews currently shown, depth-first, so hidden labels do not count as
     * displayed.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Every row's texts, scrolling the list through. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).flatMap {
        // Scrolling to each position makes the RecyclerView bind that row before its texts are
        // read. Rows seen more than once are collected more than once, which the containsAll
        // checks tolerate.
        list.scrollToPosition(it)
        looper.idleFor(Duration.ofMillis(50))
        texts(list)
    }

    /**
     * The cast fails with an exception if no dialog with that tag is showing.
     */
    private fun dialog(act: FragmentActivity, tag: String) = act.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun tap(d: DialogFragment, text: String) {
        // Returns the first TextView, depth-first, whose text equals the label exactly.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(d.requireView())!!.performClick()
        looper.idle()
    }

    private fun text(act: Activity, id: Int) = act.findViewById<TextView>(id).text.toString()

    /** Presses start and plays the user: "heard" whenever the tone shown is at or above [heard]'s answer. */
    private fun runEar(act: HearingDetectActivity, ear: String, heard: (Int, Int) -> Boolean) {
        // seen is the count of tone buffers already written. A new tone is detected when two
        // buffers past this mark arrive.
        var seen = tones.size
        act.findViewById<View>(R.id.btn_start_detect).performClick()
        // At most 200 tones are answered before the test gives up.
        repeat(200) {
            waitFor("a tone or the end") { tones.size >= seen + 2 || !act.viewModel.state.running }
            // Returns as soon as the staircase stops running, after draining the looper so the
            // end-of-ear UI is in place.
            if (!act.viewModel.state.running) return looper.idle()
            seen += 2 // each tone is written twice
            looper.idle()
            // The info line gives the ear, the frequency and the level. The assertions that follow
            // require the ear to match and the written buffer to equal WavePlayer's wave for that
            // Hz and dB, so what is shown and what is played agree.
            val m = Regex("正播放：(.)耳 +(\\d+)Hz +(\\d+)dB").find(text(act, R.id.tv_sound_info))!!
            val (side, hz, db) = m.destructured
            assertEquals(ear, side)
            assertArrayEquals(WavePlayer.loadWave(hz.toInt(), db.toInt()), tones.last())
            if (heard(hz.toInt(), db.toInt())) act.findViewById<View>(R.id.btn_heared).performClick()
        }
        error("the test did not end")
    }

    @Test
    fun j7_hearingTabOpensPrepareAndHistory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 1 is the hearing-test tab.
        main.findViewById<TabLayout>(R.id.tab_main).getTabAt(1)!!.select()
        looper.idle()
        main.findViewById<View>(R.id.btn_start_detect).performClick()
        started(HearingDetectPrepareActivity::class.java)
        main.findViewById<View>(R.id.btn_detect_history).performClick()
        started(HearingHistoryActivity::class.java)
    }

    @Test
    fun j8_prepareChecksTheEnvironmentAndPicksTheMode() {
        val controller = Robolectric.buildActivity(HearingDetectPrepareActivity::class.java).setup()
        val prepare = controller.get()
        // The pause and resume exercise stopping an idle check before the real check starts.
        controller.pause().resume() // leaving the screen asks an idle check to stop
        val bt = shadowOf(BluetoothAdapter.getDefaultAdapter())
        // With an A2DP device connected the check uses headphones, so the speakerphone stays off.
        bt.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
        prepare.findViewById<View>(R.id.btn_start_check_environment).performClick()
        assertFalse(audio.isSpeakerphoneOn)
        // The check sets music volume to half the maximum (integer division) plus 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Three frequencies at three levels give nine tones; each is written twice, so 18 buffers.
        waitFor("nine check tones (each written twice)") { tones.size == 18 && !prepare.viewModel.started }
        val expected = listOf(500, 1000, 2000).flatMap { hz -> listOf(40, 50, 60).map { WavePlayer.loadWave(hz, it)!!.toList() } }
        // distinct keeps first-seen order, so the tones must play 500 Hz at 40, 50 and 60 dB, then
        // 1000 Hz, then 2000 Hz.
        assertEquals(expected, tones.map { it.toList() }.distinct())
        bt.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_DISCONNECTED)
        prepare.findViewById<View>(R.id.btn_start_check_environment).performClick()
        // Once the device is disconnected, the next check turns the speakerphone on.
        assertTrue(audio.isSpeakerphoneOn)

        prepare.findViewById<View>(R.id.btn_start_detect).performClick()
        looper.idle()
        val mode = dialog(prepare, "confirm_detect")
        assertTrue(texts(mode.requireView()).contains(prepare.getString(R.string.detect_prepare)))
        tap(mode, "标准模式")
        // Picking 标准模式 stores false under KEY_MINIMAL_MODE.
        assertFalse(DbOffsetSettings.prefs.get("KEY_MINIMAL_MODE", true))
        assertTrue(prepare.isFinishing)
        assertEquals("标准模式", text(started(HearingDetectActivity::class.java), R.id.tv_detect_mode))

        val other = Robolectric.buildActivity(HearingDetectPrepareActivity::class.java).setup().get()
        other.onBackPressed()
        // Backing out restores volume to half the maximum, without the +3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(other.isFinishing)
    }

    @Test
    fun j9_fullTwoEarTestFromTheTabEndsOnTheResultAndInTheHistory() {
        // These maps are the thresholds for each frequency that the simulated user first hears,
        // and the chart must reproduce them exactly.
        val right = mapOf(1000 to 20, 2000 to 25, 4000 to 30, 8000 to 55, 500 to 15, 250 to 10)
        val left = mapOf(1000 to 30, 2000 to 45, 4000 to 50, 8000 to 60, 500 to 35, 250 to 40)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_main).getTabAt(1)!!.select()
        looper.idle()
        main.findViewById<View>(R.id.btn_start_detect).performClick()
        val prepare = started(HearingDetectPrepareActivity::class.java)
        prepare.findViewById<View>(R.id.btn_start_detect).performClick()
        looper.idle()
        tap(dialog(prepare, "confirm_detect"), "快速模式")
        val test = started(HearingDetectActivity::class.java)
        assertEquals("极简模式", text(test, R.id.tv_detect_mode))

        test.findViewById<View>(R.id.iv_right_detect).performClick()
        assertEquals(1f, test.findViewById<View>(R.id.iv_right_detect).alpha)
        runEar(test, "右") { hz, db -> db >= right.getValue(hz) }
        // Six frequencies were answered, so the right bar shows 6 cells and the left bar is still
        // empty.
        assertEquals(6, test.findViewById<LatticeProgress>(R.id.pb_right).progress)
        assertEquals(0, test.findViewById<LatticeProgress>(R.id.pb_left).progress)
        val next = dialog(test, "detect_success")
        assertTrue(texts(next.requireView()).contains("右 耳已经检测完成，准备开始检测另一侧。"))
        tap(next, "已准备好")
        assertEquals(1f, test.findViewById<View>(R.id.iv_left_detect).alpha)
        runEar(test, "左") { hz, db -> db >= left.getValue(hz) }

        waitFor("the result screen") { shadowOf(app).peekNextStartedActivity() != null }
        val result = started(DetectResultActivity::class.java)
        assertTrue(test.isFinishing)
        // The result averages 500, 1000, 2000 and 4000 Hz. Left: (35+30+45+50)/4 = 40. Right:
        // (15+20+25+30)/4 = 22.5, shown as 22.
        waitFor("the result") { text(result, R.id.tv_left_result_db) == "40dB" }
        assertEquals("轻度", text(result, R.id.tv_left_result_grade))
        assertEquals("22dB", text(result, R.id.tv_right_result_db))
        assertEquals("正常", text(result, R.id.tv_right_result_grade))
        val chart = result.findViewById<DetectChartView>(R.id.chart_result).detectResult!!
        assertEquals(left, chart.leftByFreq)
        assertEquals(right, chart.rightByFreq)

        val history = Robolectric.buildActivity(HearingHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_history)
        waitFor("the history row") { list.childCount == 1 }
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("40dB", "轻度", "22dB", "正常")))
    }

    @Test
    fun j9_failedRetestOffersRetryAndDoubleBackLeavesWithoutSaving() {
        // Minimal mode is stored up front because this screen is opened directly, without the
        // prepare dialog.
        DbOffsetSettings.prefs.edit().putBoolean("KEY_MINIMAL_MODE", true).commit()
        val test = Robolectric.buildActivity(HearingDetectActivity::class.java).setup().get()
        var later = false // the retest at 1000 Hz is heard only 25 dB above the first answer
        // later becomes true once 2000 Hz has been heard. After that, the 1000 Hz retest needs 70
        // dB against the first answer of 45, a gap of 25 dB that ends in the retry dialog.
        runEar(test, "左") { hz, db -> later = later || hz == 2000; db >= if (hz == 1000 && later) 70 else 45 }
        val failed = dialog(test, "detect_error")
        assertTrue(texts(failed.requireView()).containsAll(listOf("两次测量数据差异较大，请重新测试", "重新检测", "退出")))
        tap(failed, "重新检测")
        // Retrying resets the left ear to its first frequency and empties its bar.
        assertEquals(0, test.viewModel.leftConfig.index)
        assertEquals(0, test.findViewById<LatticeProgress>(R.id.pb_left).progress)
        assertTrue(test.findViewById<View>(R.id.btn_start_detect).isShown)

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        // From volume 2, a volume-up key press is consumed and jumps straight to half the maximum
        // plus 3.
        assertTrue(test.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2 + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // The first back press only warns with a toast; the second one finishes the screen.
        test.onBackPressed()
        assertEquals("再次点击退出,且检测数据不会保存！", ShadowToast.getTextOfLatestToast())
        assertFalse(test.isFinishing)
        test.onBackPressed()
        assertTrue(test.isFinishing)
        // Leaving by double back stores nothing in the history.
        assertTrue(runBlocking { dao.getAll() }.isEmpty())
    }

    /**
     * Stores a session whose results come from DetectionSession.average, and returns the new row
     * id, which must not be null.
     */
    private fun save(left: Map<Int, Int>?, right: Map<Int, Int>?, date: Long = System.currentTimeMillis()) = runBlocking {
        DbRepo.saveHearingHistory(DetectionSession(date).apply {
            leftByFreq = left; leftResult = DetectionSession.average(left)
            rightByFreq = right; rightResult = DetectionSession.average(right)
        })!!
    }

    @Test
    fun j10_resultShowsEachEarSavesSharesAndAsksForAComment() {
        val id = save(mapOf(500 to 60, 1000 to 65, 2000 to 70, 4000 to 75), null)
        val intent = Intent(app, DetectResultActivity::class.java).putExtra(DetectResultActivity.KEY_DETECT_RESULT_ID, id)
        val result = Robolectric.buildActivity(DetectResultActivity::class.java, intent).setup().get()
        // Left: (60+65+70+75)/4 = 67.5, shown as 67. A null right ear shows 未检测 and hides its
        // grade chip.
        waitFor("the result") { text(result, R.id.tv_left_result_db) == "67dB" }
        val chip = result.findViewById<TextView>(R.id.tv_left_result_grade)
        assertEquals("重度", chip.text.toString())
        assertEquals(HearingGrade.SEVERE.color, chip.backgroundTintList!!.defaultColor)
        assertEquals(HearingGrade.SEVERE.desc(), text(result, R.id.tv_left_desc))
        assertEquals("未检测", text(result, R.id.tv_right_result_db))
        assertFalse(result.findViewById<View>(R.id.tv_right_result_grade).isShown)
        assertNotNull(result.findViewById<DetectChartView>(R.id.chart_result).detectResult)
        waitFor("the QR image") { result.findViewById<ImageView>(R.id.iv_qrcode).drawable != null }

        result.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("保存成功，请前往相册查看", ShadowToast.getTextOfLatestToast())
        result.findViewById<View>(R.id.btn_share).performClick()
        waitFor("the share chooser") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.melladex.soundmeter.fileprovider", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)

        // Removing both keys makes the next back press show the comment dialog instead of leaving.
        PrefsManager.prefs.remove("open_comment")
        PrefsManager.prefs.remove("last_notify_comment")
        result.onBackPressed()
        looper.idle()
        assertNotNull(result.supportFragmentManager.findFragmentByTag("comment"))
        assertFalse(result.isFinishing)
    }

    @Test
    fun j11_historyListsOpensAndDeletes() {
        // The older row gets a fixed timestamp so its formatted date can be checked.
        val older = save(mapOf(500 to 10, 1000 to 10, 2000 to 20, 4000 to 20), null, 1_600_000_000_000)
        val newer = save(mapOf(500 to 30, 1000 to 40, 2000 to 50, 4000 to 50), mapOf(500 to 90, 1000 to 90, 2000 to 90, 4000 to 90))
        val history = Robolectric.buildActivity(HearingHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_history)
        waitFor("two rows") { list.childCount == 2 }
        // The newest row comes first. Left (30+40+50+50)/4 = 42.5 shows 42dB; the right ear
        // averages 90.
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("42dB", "中度", "90dB", "极重度")))
        val date = HearingHistoryActivity.dateFormat.format(1_600_000_000_000)
        // The older row averages (10+10+20+20)/4 = 15, and its missing right ear reads 未测量.
        assertTrue(texts(list.getChildAt(1)).containsAll(listOf(date, "15dB", "正常", "未测量")))

        list.getChildAt(1).performClick()
        assertEquals(older, shadowOf(app).nextStartedActivity.getLongExtra(DetectResultActivity.KEY_DETECT_RESULT_ID, 0))
        // Deleting row 0 removes the newer session, so getById for it returns null.
        list.getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        waitFor("the deleted row gone") { list.childCount == 1 }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertNull(runBlocking { dao.getById(newer) })
    }

    @Test
    fun j12_hearingKnowledgeListsEveryGrade() {
        val act = Robolectric.buildActivity(HearingKnowledgeActivity::class.java).setup().get()
        val shown = rows(act.findViewById(R.id.rv_hearing_knowledge))
        // Each HearingGrade's name and its bracketed range must appear somewhere in the list.
        HearingGrade.values().forEach { assertTrue(it.name, shown.containsAll(listOf(it.gradeName(), "(${it.dbRage})"))) }
    }

    @Test
    fun j13_dbKnowledgeListsEveryGrade() {
        val act = Robolectric.buildActivity(DbKnowledgeActivity::class.java).setup().get()
        val shown = rows(act.findViewById(R.id.rv_db_knowledge))
        DbGrade.values().forEach { assertTrue(it.name, shown.containsAll(listOf(it.rangeDesc(), it.title, it.desc))) }
    }
}
