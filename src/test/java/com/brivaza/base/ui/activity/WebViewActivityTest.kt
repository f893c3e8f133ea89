/*
 * Checks three ways of reaching WebViewActivity: its custom action with a url extra, a view intent
 * on the inner_web scheme carrying an encoded url, and an explicit class with a url extra. It also
 * checks that the activity finishes without a url. It then checks how the WebViewClient splits
 * links between the WebView and other apps, and which page titles reach the title bar.
 */
package com.brivaza.base.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.melladex.soundmeter.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Host.installProviders()

    /** Starts the activity the system resolves for [intent] (or its explicit component). */
    private fun open(intent: Intent): WebViewActivity {
        // Asserting the resolved name proves that the manifest's intent filter routes the intent
        // here.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(WebViewActivity::class.java.name, info.name)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun actionOpensAssetPageTitleFollowsAndCloseFinishes() {
        val page = "file://android_asset/user-agree.html" // the form the app uses
        val activity = open(Intent("com.brivaza.base.web").setPackage(app.packageName).putExtra("url", page))
        val web = shadowOf(activity.binding.webView)
        Host.waitFor { web.lastLoadDataWithBaseURL != null }
        // An asset page is loaded as the asset's text through loadDataWithBaseURL, with the
        // text/html type.
        assertEquals(app.assets.open("user-agree.html").reader().readText(), web.lastLoadDataWithBaseURL.data)
        assertEquals("text/html", web.lastLoadDataWithBaseURL.mimeType)

        web.webChromeClient.onReceivedTitle(activity.binding.webView, "用户协议")
        assertEquals("用户协议", activity.binding.title.text.toString())
        activity.binding.closeIcon.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun entryFormsAndLinkSchemes() {
        val target = "https://example.com/a?b=1"
        // The url parameter is Uri-encoded, so its own ? and = survive and come back decoded as
        // the loaded Url.
        val inner = open(Intent(Intent.ACTION_VIEW, Uri.parse("inner_web://open?url=" + Uri.encode(target))))
        assertEquals(target, shadowOf(inner.binding.webView).lastLoadedUrl)

        val explicit = Intent().setClassName(app, WebViewActivity::class.java.name)
        val byExtra = open(Intent(explicit).putExtra("url", "http://localhost/p"))
        assertEquals("http://localhost/p", shadowOf(byExtra.binding.webView).lastLoadedUrl)
        // With neither a url extra nor data, the activity finishes at once.
        assertTrue(open(explicit).isFinishing)

        // http(s) links stay in the page; other schemes go to the app that handles them
        val web = byExtra.binding.webView
        val client = shadowOf(web).webViewClient
        // false leaves the load to the WebView; true means the link was handed to startActivity as
        // ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/next"))
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("weixin://dl/chat", started.dataString)

        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page")
        // A Url-shaped title, here the loaded Url itself, leaves the previous title in place.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "http://localhost/p")
        assertEquals("Page", byExtra.binding.title.text.toString())
    }
}
