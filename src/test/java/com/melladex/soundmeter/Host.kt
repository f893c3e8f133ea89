package com.melladex.soundmeter

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The parts of Android's start-up that Robolectric leaves to the test: the manifest's content
 * providers, each test being a new process (FileProvider's roots of an earlier test are dropped).
 */
object Host {
    @Suppress("UNCHECKED_CAST")
    fun installProviders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }
}
