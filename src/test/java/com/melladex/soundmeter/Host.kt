package com.melladex.soundmeter

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
