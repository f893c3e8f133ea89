/*
 * Robolectric test of the rating prompt shown when leaving a detection result screen. backWhenDue
 * makes the prompt due and presses back to get the CommentDialog tagged "comment". click presses
 * one of its buttons and checks that the dialog went away. The single test stores a
 * hearing-history row and opens DetectResultActivity on it. It then drives cancel, feedback and
 * good review in turn, checking the started activity and the open_comment preference after each,
 * and ends by showing that back finishes the screen once the store was opened.
 */
package com.melladex.soundmeter.ui.dialogs

import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import com.melladex.soundmeter.ui.activities.DetectResultActivity
import com.melladex.soundmeter.ui.activities.FeedbackActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Back on the result screen while the prompt is due; the comment dialog it shows. */
    private fun backWhenDue(result: DetectResultActivity): CommentDialog {
        // Removing this key is what makes the prompt due, so each call resets it whatever the
        // previous button did.
        PrefsManager.prefs.remove("last_notify_comment")
        result.onBackPressed()
        // Idling the main looper lets the dialog transaction commit so findFragmentByTag can see
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        return result.supportFragmentManager.findFragmentByTag("comment") as CommentDialog
    }

    private fun click(dialog: CommentDialog, id: Int) {
        dialog.requireView().findViewById<Button>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Every button must dismiss the dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun backFromAResultOffersGoodReviewFeedbackOrCancel() {
        Host.installProviders()
        PrefsManager.prefs.remove("open_comment")
        // runBlocking runs the suspending insert so the returned id is ready to pass as the result
        // screen's extra.
        val id = runBlocking { DbRepo.getDb().hearingHistoryDao().insert(HearingHistoryBean(0, 1L, 20, null, null, null)) }
        val intent = android.content.Intent(app, DetectResultActivity::class.java).putExtra(DetectResultActivity.KEY_DETECT_RESULT_ID, id)
        val result = Robolectric.buildActivity(DetectResultActivity::class.java, intent).setup().get()
        // Clears activities started during setup, so later nextStartedActivity checks see only
        // what the dialog buttons launch.
        shadowOf(app).clearNextStartedActivities()

        click(backWhenDue(result), R.id.btn_comment_cancle)
        assertNull(shadowOf(app).nextStartedActivity)
        // Cancel starts nothing and records no store visit, so open_comment keeps its default of
        // 0.
        assertEquals(0L, PrefsManager.prefs.get("open_comment", 0L))

        click(backWhenDue(result), R.id.btn_goto_feedback)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        click(backWhenDue(result), R.id.btn_good_comment)
        assertEquals(Uri.parse("market://details?id=com.melladex.soundmeter"), shadowOf(app).nextStartedActivity.data)
        // Good review stores a positive open_comment value and leaves the result screen open.
        assertTrue(PrefsManager.prefs.get("open_comment", 0L) > 0)
        assertFalse(result.isFinishing)

        // Once the store was opened the prompt is not due: back leaves.
        PrefsManager.prefs.remove("last_notify_comment")
        result.onBackPressed()
        assertTrue(result.isFinishing)
    }
}
