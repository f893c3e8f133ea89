/*
 * Checks the close counter of RecommendPostion.APP_RECOMMEND: after five closes, a load is
 * refused, the count is reset and a deadline delayDuration ahead is stored; once the deadline has
 * passed, loading is allowed and counting starts over. It also checks ReCommendApp's market and
 * install checks, and the toast shown when an installed app has no launch intent. The count and
 * the deadline are read from preferences under the two keys below.
 */
package com.melladex.soundmeter.repo.recommend

import android.content.pm.PackageInfo
import android.os.Looper
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.manager.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecommendPostionTest {
    private val pos = RecommendPostion.APP_RECOMMEND
    /**
     * Preference keys for the close count and the deadline before which loading is refused.
     */
    private val times = "app_recommendRecommend_close_times"
    private val delay = "app_recommendRecommend_close_delay"

    @Before
    fun setUp() {
        Host.installProviders()
        // Removing both makes each test start with no closes and no deadline.
        PrefsManager.prefs.remove(times)
        PrefsManager.prefs.remove(delay)
    }

    @Test
    fun fiveClosesPauseLoadingForTheDelayAndRestartTheCount() {
        // Four closes still allow a load; the fifth below does not.
        repeat(4) { pos.close() }
        assertTrue(pos.checkCanLoad())
        pos.close()
        // The refused load hands the panel an empty list.
        val vm = RecommendVM()
        // A non-empty list beforehand, so the null afterwards shows that loadData replaced it.
        vm.recommendList.value = RecommendAppList(emptyList(), "x")
        // Taken just before loadData; the check below expects the deadline to be written at or
        // after this moment, with 50 ms of slack.
        val now = System.currentTimeMillis()
        vm.loadData(pos)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, vm.recommendList.value)
        // The position is recorded even when the load is refused.
        assertEquals(pos, vm.currentPosition)
        // The default of -1 tells a missing key apart from a count reset to 0.
        assertEquals(0, PrefsManager.prefs.get(times, -1))
        assertTrue(PrefsManager.prefs.get(delay, 0L) - now in pos.delayDuration..pos.delayDuration + 50)
        // Moves the deadline into the past.
        PrefsManager.prefs.put(delay, System.currentTimeMillis() - 1) // the deadline has passed
        assertTrue(pos.checkCanLoad())
        // The count was reset, so four new closes still allow a load.
        repeat(4) { pos.close() }
        assertTrue(pos.checkCanLoad())
    }

    @Test
    fun installedAppsLaunchOthersNeedAPublishedMarket() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val other = ReCommendApp("", "A", "com.example.a", "com.example.store", false)
        // isMarketPublish follows whether the market package is installed.
        assertFalse(other.isMarketPublish)
        pm.installPackage(PackageInfo().apply { packageName = "com.example.store" })
        assertTrue(other.isMarketPublish)

        // Installed without a launch intent: a toast, nothing started.
        pm.installPackage(PackageInfo().apply { packageName = "com.example.a" })
        assertTrue(other.isInstall)
        // Opening an installed package that has no launch intent.
        other.open()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("该应用暂时无法启动", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
