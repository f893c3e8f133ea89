// Stand-in for the Tencent X5 WebView: hands on to the platform android.webkit.WebView, which it
// holds, keeping the X5 names for the members this project calls.
package com.tencent.smtt.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val engine = android.webkit.WebView(context).also { addView(it, LayoutParams(-1, -1)) }

    val settings: WebSettings = WebSettings(engine.settings)

    var webChromeClient: WebChromeClient? = null
        set(value) {
            field = value
            // Only progress and title callbacks reach the client here, while the X5 WebView passes
            // every WebChromeClient callback on.
            engine.webChromeClient = value?.let { client ->
                object : android.webkit.WebChromeClient() {
                    override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) =
                        client.onProgressChanged(this@WebView, newProgress)

                    override fun onReceivedTitle(view: android.webkit.WebView?, title: String?) =
                        client.onReceivedTitle(this@WebView, title)
                }
            }
        }

    fun loadUrl(url: String) = engine.loadUrl(url)

    fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) =
        engine.loadDataWithBaseURL(baseUrl, data ?: "", mimeType, encoding, historyUrl)
}
