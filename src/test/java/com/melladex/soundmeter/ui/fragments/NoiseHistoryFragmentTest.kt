/*
 * Robolectric test of the noise history list. It saves one record and its file, reaches the list
 * through the last main tab and the 历史记录 row, and then opens, plays and deletes that record's
 * item. Host.waitFor polls because the list and the delete complete asynchronously.
 */
package com.melladex.soundmeter.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.bean.RecordBean
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.ui.activities.FragmentContainerActivity
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.activities.NoiseResultActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NoiseHistoryFragmentTest {

    @Before
    fun setUp() {
        TestBackend.url
        Host.installProviders()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun historyListOpensPlaysAndDeletesARecord() {
        // Two readings, 50 and 52, give the average of 51 dB checked below.
        val rec = RecordBean.create().apply { append(50); append(52); finish() }
        // 64 zero bytes give the record a file on disk, so playback and deletion have something to
        // act on.
        rec.path.writeBytes(ByteArray(64))
        val id = runBlocking { DbRepo.saveNoiseBean(rec, "历史测试地址") }!!
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<TabLayout>(R.id.tab_main).run { getTabAt(tabCount - 1)!!.select() }
        idle()
        var row = Host.find(main.window.decorView, "历史记录")!!
        // Climbs from the label to its nearest clickable ancestor, which is the row that takes the
        // tap.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, open.component!!.className)
        // Builds the container from the exact intent the row started, so the container gets the
        // same extras.
        val act = Robolectric.buildActivity(FragmentContainerActivity::class.java, open).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.rv_history)
        var item: View? = null
        // findContainingItemView maps the matched label to the RecyclerView item that holds it;
        // the wait covers the asynchronous load.
        Host.waitFor("row") { item = Host.find(list, "历史测试地址")?.let { list.findContainingItemView(it) }; item != null }
        val item0 = item!!
        assertEquals("51dB", item0.findViewById<TextView>(R.id.tv_avg_value).text.toString())

        item0.performClick()
        val result = shadowOf(act).nextStartedActivity
        assertEquals(NoiseResultActivity::class.java.name, result.component!!.className)
        assertEquals(id, result.getStringExtra("KEY_HISOTRY_RESULT_ID"))

        // Registers an 800 ms duration for the file's path, so the shadow player can prepare and
        // complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rec.path.absolutePath), ShadowMediaPlayer.MediaInfo(800, 0))
        val play = item0.findViewById<View>(R.id.iv_tts_play)
        play.performClick()
        Host.waitFor("playing") { play.isSelected }
        // One second of looper time passes the 800 ms clip, so playback completes and the button
        // is deselected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(play.isSelected)

        // Delete must remove both the file and the database row before the item leaves the list.
        item0.findViewById<View>(R.id.iv_delete).performClick()
        Host.waitFor("deleted") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertFalse(rec.path.exists())
        assertNull(runBlocking { DbRepo.getDb().noiseDao().getById(id) })
        Host.waitFor("row gone") { Host.find(list, "历史测试地址") == null }
    }
}
