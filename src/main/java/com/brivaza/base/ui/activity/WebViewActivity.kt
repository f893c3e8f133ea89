/*
 * Shows a web page in a WebView. initView picks the address from one of three intent forms and
 * passes it to loadUri. loadUri reads bundled asset pages off the main thread and loads their text
 * directly, and it sends other URIs to loadUrl. The inner ViewClient and ChromeClient drive the
 * progress bar and title and send non-http links to other apps, and back steps through WebView
 * history before closing.
 */
package com.brivaza.base.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.databinding.BaseActivityWebViewBinding
import com.brivaza.base.ui.base.VBActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.InputStream

class WebViewActivity : VBActivity<BaseActivityWebViewBinding>() {

    inner class ViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.INVISIBLE
        }

        /**
         * Returning false lets the WebView load the URL itself, and the http prefix also matches
         * https.
         */
        override fun shouldOverrideUrlLoading(wb: WebView, url: String): Boolean {
            if (url.startsWith("http")) {
                return false
            }
            // non-http schemes are handed to other apps
            return try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        override fun onReceivedError(view: WebView?, errorCode: Int,
            description: String?, failingUrl: String?) {}
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Titles beginning with http are skipped, so the previous title text stays.
            if (title != null && !title.startsWith("http")) {
                binding.title.text = (title)
            }
        }
    }

    val viewClient = ViewClient()
    val chromeClient = ChromeClient()


    override fun initView() {
        binding.webView.webChromeClient = (chromeClient)
        binding.webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = false
            domStorageEnabled = true
            allowContentAccess = true
            defaultTextEncodingName = "utf-8"
        }
        binding.webView.webViewClient = viewClient

        // The URL comes from the url extra with this action, from the url query parameter of an
        // inner_web data URI, or from the url extra otherwise; only the last case closes the
        // activity when the URL is missing.
        if ("com.brivaza.base.web" == intent.action) {
            val url = intent.getStringExtra("url")
            if (url != null) {
                val uri = Uri.parse(url)
                loadUri(uri)
            }
        } else if(intent.data?.scheme == "inner_web") {
            val url = intent.data?.getQueryParameter("url")
            if (url != null) {
                val uri = Uri.parse(url)
                loadUri(uri)
            }
        } else {
            val url = intent.getStringExtra("url")

            if (url == null) {
                finish()
                return
            }
            val uri = Uri.parse(url)
            loadUri(uri)
        }

        // Type 1 makes the close icon finish this activity.
        binding.closeIcon.setOnClickListener(ActionClickListener(1, this))
    }

    fun loadUri(uri: Uri) {
        val scheme = uri.scheme
        val host = uri.host
        if ("file" == scheme && "android_asset" == host) {
            val path = uri.path
            if (path != null && path.isNotEmpty()) {
                lifecycleScope.launch {
                    val text = withContext(Dispatchers.IO) {
                        readFromAssetsFile(baseContext, uri.path!!.substring(1))
                    } ?: "加载失败"
                    binding.webView.loadDataWithBaseURL(null,
                        text, "text/html", "UTF-8", null)
                }
                return
            }
        }
        // An asset URI with an empty path also ends up here.
        binding.webView.loadUrl(uri.toString())
    }

    @Throws(Exception::class)
    private suspend fun readFromAssetsFile(aContext: Context, fp: String): String? {
        var inputStream: InputStream? = null
        val bytes: ByteArray? = try {
            inputStream = aContext.assets.open(fp)
            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            outputStream.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            inputStream?.close()
        }
        return bytes?.let { String(it, Charsets.UTF_8) }
    }



    override fun onBackPressed() {
        // Back first steps through the WebView's page history and leaves the activity only when
        // there is no earlier page.
        if(binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
