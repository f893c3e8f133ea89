/*
 * Robolectric test of the toolbox tab's recommended-apps grid, fed by the test backend. It
 * installs a fake launchable package so that one listed app counts as installed. It then opens
 * MainActivity, switches to the 工具箱 tab and polls until the grid has four items. The checks are
 * that tapping an installed app launches it, that tapping an absent one opens a market link, that
 * each tap logs a recommend_click analytics event, and that the close button empties the list and
 * counts the close in preferences.
 */
package com.melladex.soundmeter.ui.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.activities.MainActivity
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyAppsFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The property is read only for its side effect, and its value is discarded.
        TestBackend.url
        Host.installProviders()
        // Clearing the close counter and delay starts the list from a state with no recorded
        // close, so the final count of 1 comes from this test alone.
        PrefsManager.prefs.remove("app_recommendRecommend_close_times")
        PrefsManager.prefs.remove("app_recommendRecommend_close_delay")
    }

    @Test
    fun toolboxShowsBackendAppsOpensThemAndCloses() {
        val compass = ComponentName("com.example.tools.compass", "com.example.tools.compass.Main")
        // Registering the package, its activity and a MAIN/LAUNCHER filter lets the package
        // manager resolve a launch intent for the compass entry.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = compass.packageName })
        shadowOf(app.packageManager).addActivityIfNotPresent(compass)
        shadowOf(app.packageManager).addIntentFilterForActivity(compass,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.tap(Host.find(main.window.decorView, "工具箱")!!)
        val list = main.findViewById<RecyclerView>(R.id.rv_recommond_apps)
        // Polls up to 200 times, each round sleeping 50 ms of real time and advancing the main
        // looper by 50 ms. That gives the backend load about ten seconds to fill four rows. The
        // loop never fails by itself; the asserts after it do.
        repeat(200) {
            if (list.childCount < 4) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals("精选应用", main.findViewById<TextView>(R.id.tv_recommad_title).text.toString())
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_recommend_app_name).text.toString() }
        // Of these four, only the compass package was installed above.
        assertEquals(listOf("指南针", "测距仪", "水平仪", "手电筒"), names)

        // Clears the logged events so that the count and index checks below see only the two taps.
        MobclickAgent.events.clear()
        Host.tap(list.getChildAt(0))
        assertEquals(compass, shadowOf(app).nextStartedActivity.component)
        // The ruler package is not installed, so tapping it opens its store page instead.
        Host.tap(list.getChildAt(1))
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=com.example.tools.ruler"), store.data)
        // No package is set on the store intent, so any app that handles market links may take it.
        assertNull(store.`package`)
        assertEquals(2, MobclickAgent.events.count { it.startsWith("recommend_click") && it.contains("app_name") })
        // events[1] is the second logged event, and it must name the ruler package.
        assertTrue(MobclickAgent.events[1].contains("com.example.tools.ruler"))

        val close = main.findViewById<View>(R.id.iv_close_recommend)
        assertEquals(View.VISIBLE, close.visibility)
        Host.tap(close)
        // Advancing 100 ms lets the work posted by the close tap run before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.GONE, close.visibility)
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_empty).visibility)
        // One close is recorded, since setUp cleared the counter.
        assertEquals(1, PrefsManager.prefs.get("app_recommendRecommend_close_times", 0))
    }
}
