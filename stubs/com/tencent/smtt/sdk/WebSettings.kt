// Stand-in for the Tencent X5 WebSettings: the settings this project sets, handed on to the
// platform web view's settings.
package com.tencent.smtt.sdk

/**
 * Only these six settings reach the platform settings; the X5 WebSettings has many other setters
 * that this stub lacks.
 */
class WebSettings(private val platform: android.webkit.WebSettings) {
    companion object {
        const val LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE
    }

    var javaScriptEnabled: Boolean
        get() = platform.javaScriptEnabled
        set(value) { platform.javaScriptEnabled = value }
    var cacheMode: Int
        get() = platform.cacheMode
        set(value) { platform.cacheMode = value }
    var javaScriptCanOpenWindowsAutomatically: Boolean
        get() = platform.javaScriptCanOpenWindowsAutomatically
        set(value) { platform.javaScriptCanOpenWindowsAutomatically = value }
    var domStorageEnabled: Boolean
        get() = platform.domStorageEnabled
        set(value) { platform.domStorageEnabled = value }
    var allowContentAccess: Boolean
        get() = platform.allowContentAccess
        set(value) { platform.allowContentAccess = value }
    var defaultTextEncodingName: String?
        get() = platform.defaultTextEncodingName
        set(value) { platform.defaultTextEncodingName = value }
}
