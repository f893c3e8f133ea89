package com.melladex.soundmeter

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The parts of Android's install and start-up that Robolectric leaves to the test: the normal
 * permissions granted at install, and the manifest's content providers, each test being a new
 * process (FileProvider's roots of an earlier test are dropped).
 */
object Host {
    @Suppress("UNCHECKED_CAST")
    fun installProviders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * Runs the main looper until [cond] holds, for at most 10 s of real time; each round moves the
     * looper's clock on by [advanceMs] (0: runs only what is due).
     */
    fun waitFor(what: String = "the condition", advanceMs: Long = 0, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMs))
        }
    }

    /** The shown windows, topmost first. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }.filter { it.isShown }.reversed()
    }

    /** The shown view under [view] that shows [text]. */
    fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text] in the topmost window that has one. */
    fun tap(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        tap(windows().firstNotNullOfOrNull { find(it, text) } ?: error("no view shows \"$text\""))
    }

    /** Taps [view] as a finger would: through its first clickable ancestor. */
    fun tap(view: View) {
        var v = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
