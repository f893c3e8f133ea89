// Stand-in for the Tencent X5 WebChromeClient: the callbacks this project overrides.
package com.tencent.smtt.sdk

open class WebChromeClient {
    open fun onProgressChanged(view: WebView?, newProgress: Int) {}

    open fun onReceivedTitle(view: WebView?, title: String?) {}
}
