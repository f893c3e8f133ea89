package com.melladex.soundmeter.ui.activities

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本应用内的内部浏览器窗口
 */
class WebViewActivity : BaseActivity() {

    override val layoutId get() = R.layout.activity_web_view
    companion object {
        const val INITIAL_FLAG = 0
    }
    
    val chromeClient: WebChromeClient = object: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is hidden; any lower value shows it and sets its progress.
            if (newProgress == 100) {
                this@WebViewActivity.findViewById<ProgressBar>(R.id.pb_web_loading).visibility = View.GONE
            } else {
                this@WebViewActivity.findViewById<ProgressBar>(R.id.pb_web_loading).visibility = View.VISIBLE
                this@WebViewActivity.findViewById<ProgressBar>(R.id.pb_web_loading).progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            this@WebViewActivity.findViewById<AppCompatTextView>(R.id.top_back).text = title
        }
    }

    override fun initViews() {
        findViewById<WebView>(R.id.wb_engine).webChromeClient = chromeClient
        val setting = findViewById<WebView>(R.id.wb_engine).settings
        // JavaScript and DOM storage are on, scripts cannot open windows, and nothing is cached,
        // so each load fetches fresh content.
        setting.javaScriptEnabled = true
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.javaScriptCanOpenWindowsAutomatically = false
        setting.domStorageEnabled = true
        setting.allowContentAccess = true
        setting.defaultTextEncodingName = "utf-8"

        // An innerwb deep link carries its target in the uri query parameter. If that parameter is
        // absent, nothing is loaded and the activity stays open.
        if (intent.data?.scheme == "innerwb") {
            intent.data?.getQueryParameter("uri")?.let { loadUri(Uri.parse(it)) }
        } else {
            // Without a uri extra there is nothing to show, so the activity closes at once.
            val uri = intent.getParcelableExtra<Uri>("uri") ?: run {
                finish()
                return
            }
            loadUri(uri)
        }
    }

    fun loadUri(uri: Uri) {
        Log.e("Webview", "${uri.scheme}-->${uri.host}")

        // Only asset URIs with a non-empty path are read directly; an asset URI with an empty path
        // falls back to loadUrl.
        if ("file" == uri.scheme && "android_asset" == uri.host) {
            val path = uri.path
            if (path != null && path.isNotEmpty()) {
                this.lifecycleScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        // Dropping the leading slash turns /page.html into the asset-relative name
                        // page.html.
                        val assetPath = uri.path!!.substring(1)
                        try {
                            baseContext.assets.open(assetPath).use {
                                val output = ByteArrayOutputStream()
                                var read = 0
                                val bytes = ByteArray(1024)
                                // Copies the asset in 1024-byte chunks until read returns -1 at
                                // the end of the stream.
                                while (it.read(bytes).also { tmp -> read = tmp } != -1) {
                                    output.write(bytes, WebViewActivity.INITIAL_FLAG, read)
                                }
                                val byteArray = output.toByteArray()
                                return@use String(byteArray, Charset.forName("utf-8"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A missing or unreadable asset yields null, which is still passed to
                            // loadDataWithBaseURL.
                            null
                        }
                    }

                    // After withContext, this runs back on the lifecycle scope's main thread, and
                    // the HTML string is loaded with no base URL.
                    findViewById<WebView>(R.id.wb_engine)
                        .loadDataWithBaseURL(
                            null, result, "text/html", "UTF-8", null
                        )
                }
            } else {
                findViewById<WebView>(R.id.wb_engine).loadUrl(uri.toString())
            }
        } else {
            findViewById<WebView>(R.id.wb_engine).loadUrl(uri.toString())
        }
    }

    object Starter {
        /**
         * 启动内置浏览器
         */
        fun start(activity: FragmentActivity, uri: Uri) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("uri", uri)
            // Starts the activity with FLAG_ACTIVITY_NEW_TASK and passes the target as the uri
            // extra that initViews reads.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
