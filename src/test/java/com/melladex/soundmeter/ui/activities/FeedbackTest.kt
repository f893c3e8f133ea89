/*
 * Robolectric tests for FeedbackActivity, opened through the intent that the settings row sends. A
 * send clicks the submit button and then advances the main looper 3 s past the screen's wait. The
 * tests check three cases: a send that reaches TestBackend is stored and thanked; blank or too
 * frequent sends never reach the view model; and a send to an unreachable backend is neither
 * counted nor thanked. FeedbackActivity.feedbackCount is static, so setUp resets it and the tests
 * set it directly to pick a branch.
 */
package com.melladex.soundmeter.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val thanks = "感谢您的反馈，我们会努力优化。"

    @Before
    fun setUp() {
        Host.installProviders()
        TestBackend.url
        // The counter is static and outlives each activity, so it must be reset here for each test
        // to begin from no sends.
        FeedbackActivity.feedbackCount = 0
    }

    @Test
    fun feedbackFromSettingsIsStoredByTheBackend() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, settingsRow("建议反馈")).setup().get()
        // nanoTime makes the text unique, so the contains check below cannot match feedback stored
        // by an earlier run.
        val text = "读数偏高 ${System.nanoTime()}"
        screen.findViewById<EditText>(R.id.et_feedback_info).setText(text)
        screen.findViewById<EditText>(R.id.et_feedback_address).setText("qq 12345")
        send(screen)
        Host.waitFor(advanceMs = 50) { ShadowToast.getTextOfLatestToast() == thanks }
        assertEquals(1, FeedbackActivity.feedbackCount)
        // The backend's listing at /app/feedback returns the stored JSON, with the content and
        // contactUs fields next to each other.
        assertTrue(TestBackend.get("/app/feedback").contains("\"content\":\"$text\",\"contactUs\":\"qq 12345\""))
    }

    @Test
    fun emptyTooFrequentAndFailedSendsAreNotThanked() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, settingsRow("建议反馈")).setup().get()
        val info = screen.findViewById<EditText>(R.id.et_feedback_info)
        info.setText("   ")
        send(screen)
        assertEquals("请填写您的建议或您遇到的问题", ShadowToast.getTextOfLatestToast())
        // A state that is still null shows that blank text was rejected before the view model was
        // asked to send.
        assertNull(screen.viewModel.state.value)

        info.setText("太吵了")
        // A count of 3 is already at the limit, so this send is refused as too frequent.
        FeedbackActivity.feedbackCount = 3
        send(screen)
        assertEquals("亲，提交的太频繁了，服务器休息一下~", ShadowToast.getTextOfLatestToast())
        assertNull(screen.viewModel.state.value)

        // The third send goes out; the backend cannot be reached, so no thanks and no count.
        FeedbackActivity.feedbackCount = 2
        val backend = System.getProperty("soundmeter.backend")
        // ServerSocket(0) takes a free port and releases it at once, so nothing listens there and
        // the connection fails. The screen reads this property at send time.
        System.setProperty("soundmeter.backend", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        try {
            send(screen)
            Host.waitFor(advanceMs = 50) { screen.viewModel.result.value != null }
        } finally {
            System.setProperty("soundmeter.backend", backend)
        }
        assertFalse(screen.viewModel.result.value!!.isSuccess)
        // The failed send leaves the count at 2; only a success increments it.
        assertEquals(2, FeedbackActivity.feedbackCount)
        // The latest toast is still the earlier one, so no thanks toast was shown.
        assertEquals("亲，提交的太频繁了，服务器休息一下~", ShadowToast.getTextOfLatestToast())
    }

    /** Taps 提交 and lets the screen's 3 s wait pass. */
    private fun send(screen: FeedbackActivity) {
        screen.findViewById<View>(R.id.btn_feedback_perform).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    private fun settingsRow(title: String): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.window.decorView, "设置")
        tap(main.window.decorView, title)
        return shadowOf(main).nextStartedActivity
    }

    private fun tap(root: View, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        var v: View = Host.find(root, text) ?: error("no view shows \"$text\"")
        // Climbs from the matched text to the nearest clickable ancestor, because the row, not its
        // label, usually carries the click listener.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

}
