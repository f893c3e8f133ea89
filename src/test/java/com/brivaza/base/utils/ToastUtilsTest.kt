/*
 * Checks that showToast drops a repeat of the text it just showed while that text's window is
 * open, counting shown toasts through Robolectric's ShadowToast.
 */
package com.brivaza.base.utils

import com.melladex.soundmeter.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {
    @Before
    fun setUp() = Host.installProviders()

    @Test
    fun sameTextIsDroppedWithinItsWindow() {
        val app = RuntimeEnvironment.getApplication()
        app.showToast("L7 已保存")
        app.showToast("L7 已保存")
        // The second identical call falls inside the window, so only one toast is counted.
        assertEquals(1, ShadowToast.shownToastCount())
        app.showToast("L7 已删除")
        app.showToast("L7 已保存")
        // A different text shown in between lets the same text through again: 1 + 1 + 1 = 3
        // toasts.
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals("L7 已保存", ShadowToast.getTextOfLatestToast())
        Thread.sleep(3050) // the window is 3 s of wall-clock time
        app.showToast("L7 已保存")
        assertEquals(4, ShadowToast.shownToastCount())
    }
}
