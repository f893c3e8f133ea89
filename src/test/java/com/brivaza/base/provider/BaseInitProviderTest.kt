/*
 * Checks that installing the app's providers sets AppContext to the application. It also checks
 * that fileProviderAuthority resolves to the manifest's FileProvider, and that a KeyValueStore
 * value is read back.
 */
package com.brivaza.base.provider

import androidx.core.content.FileProvider
import app.AppContext
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.utils.KeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseInitProviderTest {
    @Test
    fun providerFillsTheContextHolderAndInitialisesMmkv() {
        val app = RuntimeEnvironment.getApplication()
        Host.installProviders()
        assertSame(app, AppContext.context.applicationContext)
        // the authority names the manifest's FileProvider
        val provider = app.packageManager.resolveContentProvider(AppContext.fileProviderAuthority, 0)!!
        assertEquals(FileProvider::class.java.name, provider.name)
        // Two separate instances opened with the same id share their stored data.
        KeyValueStore("t7", app).putString("k", "v")
        assertEquals("v", KeyValueStore("t7", app).get("k", ""))
    }
}
