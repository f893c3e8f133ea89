/*
 * Robolectric tests of the settings tab rows, reached through the splash agreement flow.
 * openSettings can first inspect the splash agreement dialog. It then accepts the dialog, builds
 * MainActivity from the intent the splash started and opens 设置. tapRow taps a row by its title and
 * returns the next started intent, and web builds WebViewActivity on an intent and returns its
 * WebView. The tests cover the agreement and privacy pages from both the dialog and the settings
 * rows, the share chooser text and the store rating link.
 */
package com.melladex.soundmeter.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.activities.SplashActivity
import com.melladex.soundmeter.ui.activities.WebViewActivity
import com.melladex.soundmeter.ui.dialogs.UserAgreeDialog
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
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
class SettingRowsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.url
        Host.installProviders()
        // Clearing the agreement flag makes the splash show its dialog again, and clearing
        // open_comment lets the rating test see it being set.
        PrefsManager.prefs.remove("userAgreeConfirm")
        PrefsManager.prefs.remove("open_comment")
    }

    /**
     * Polls up to 200 times, each round a 50 ms real sleep plus 50 ms of main-looper time, and
     * returns the first non-null value. After that, one last call must be non-null or !! throws.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(200) {
            get()?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return get()!!
    }

    /** Splash, [beforeAgree] on its agreement dialog, agree, then the 设置 tab of the main screen it opens. */
    private fun openSettings(beforeAgree: (UserAgreeDialog) -> Unit = {}): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the splash commit its useragree dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.supportFragmentManager.findFragmentByTag("useragree") as UserAgreeDialog
        beforeAgree(dialog)
        dialog.requireView().findViewById<Button>(R.id.btn_agreee_confirm).performClick()
        // Agreeing starts the main screen asynchronously, so the intent is awaited.
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.tap(Host.find(main.window.decorView, "设置")!!)
        return main
    }

    private fun tapRow(main: MainActivity, title: String): Intent {
        Host.tap(Host.find(main.window.decorView, title)!!)
        return waitFor { shadowOf(app).nextStartedActivity }
    }

    /**
     * setup runs the activity's lifecycle, during which it loads the page named by the intent.
     */
    private fun web(intent: Intent) =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.wb_engine)

    @Test
    fun agreementAndPrivacyOpenTheAppWebView() {
        // The agreement dialog's links go through innerwb://, which the manifest routes to the app's web view.
        val main = openSettings { dialog ->
            val text = dialog.requireView().findViewById<TextView>(R.id.tv_agree_info)
            val links = (text.text as Spanned).getSpans(0, text.text.length, URLSpan::class.java)
            // In text order, link 0 leads to the user agreement and link 1 to privacy, as the
            // asserts below check.
            links[0].onClick(text)
            val userLink = waitFor { shadowOf(app).nextStartedActivity }
            assertEquals("innerwb", userLink.data!!.scheme)
            // Resolving the intent through the package manager checks the manifest filter;
            // single() fails if no activity or several match.
            val handler = app.packageManager.queryIntentActivities(userLink, 0).single().activityInfo
            assertEquals(WebViewActivity::class.java.name, handler.name)
            // Robolectric only records started intents, so the intent is pinned to the resolved
            // class before the activity is built from it.
            userLink.setClassName(app, handler.name)
            // The agreement is loaded as inline HTML through loadDataWithBaseURL, while the
            // privacy page is a URL load.
            assertTrue(waitFor { shadowOf(web(userLink).engine).lastLoadDataWithBaseURL }.data.contains("<h1>用户协议</h1>"))
            links[1].onClick(text)
            val privacyLink = waitFor { shadowOf(app).nextStartedActivity }.setClassName(app, handler.name)
            // The dialog's privacy URL has a different host and channel from the one the settings
            // row loads below.
            assertEquals("https://www.app-docs.example/soundmeter/privacy.html?channel=vendor_yyb", shadowOf(web(privacyLink).engine).lastLoadedUrl)
        }
        val agree = tapRow(main, "用户协议")
        assertEquals(WebViewActivity::class.java.name, agree.component!!.className)
        val page = waitFor { shadowOf(web(agree).engine).lastLoadDataWithBaseURL }
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.contains("<h1>用户协议</h1>"))
        val privacy = web(tapRow(main, "隐私协议"))
        assertEquals("https://www.privacy-host.example/soundmeter/privacy.html?channel=app_yyb", shadowOf(privacy.engine).lastLoadedUrl)
    }

    @Test
    fun shareUsesTheRemoteConfigText() {
        val main = openSettings()
        val chooser = tapRow(main, "推荐给朋友")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer APIs, and the suppression keeps this
        // typed call.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the suffix is checked, because the full text comes from remote config.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("推荐一个好用的分贝仪和纯音听力检测工具：噪音测试、听力自测，一个应用就够了。"))
    }

    @Test
    fun rateOpensTheStorePageAndMarksTheComment() {
        val main = openSettings()
        val store = tapRow(main, "给个好评")
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.melladex.soundmeter"), store.data)
        // The store intent is pinned to one store package, unlike the toolbox store links.
        assertEquals("com.tencent.android.qqdownloader", store.`package`)
        // Opening the store stamps open_comment with a positive value, the same mark that stops
        // the rating prompt.
        assertTrue(PrefsManager.prefs.get("open_comment", 0L) > 0)
    }
}
