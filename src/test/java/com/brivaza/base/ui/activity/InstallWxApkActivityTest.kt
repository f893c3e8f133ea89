/*
 * Drives InstallWxApkActivity through the platform's APK view intent. The first test opens a
 * FileProvider Uri to a real APK and waits for loadState IDLE. It checks the shown name, package,
 * version and icon, and the cache copy named by the Uri's MD5. Then it checks the installer
 * intent, and that the copy is deleted only when this package is added. The second test covers an
 * unparsable file, a file Uri that needs storage permission before parsing, and the back action.
 */
package com.brivaza.base.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.brivaza.base.ui.dialogs.ConfirmDialog
import com.brivaza.base.utils.MD5Utils
import com.brivaza.vms.LoadState
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallWxApkActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val apkType = "application/vnd.android.package-archive"

    @Before
    fun setUp() {
        Host.installProviders()
        // Mounted storage lets externalCacheDir, which holds the APK copy, be available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /** A real APK on this device (the app's own package file), as another app would share it. */
    private fun shared(name: String, bytes: ByteArray = File(app.packageCodePath).readBytes()) =
        File(app.filesDir, "share/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    private fun contentUri(file: File) = FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", file)

    private fun open(uri: Uri): InstallWxApkActivity {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, apkType)
        // Checks that the manifest's filter routes an APK view intent to this activity.
        assertEquals(InstallWxApkActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(InstallWxApkActivity::class.java, intent).setup().get()
    }

    /**
     * IDLE marks the end of parsing, whether parsing succeeded or failed.
     */
    private fun InstallWxApkActivity.parsed() = viewModel.loadState.value == LoadState.IDLE

    @Test
    fun showsApkInfoInstallsAndDeletesTheCopyWhenThePackageIsAdded() {
        val uri = contentUri(shared("wx.apk"))
        val activity = open(uri)
        val b = activity.binding
        Host.waitFor { activity.parsed() }
        assertEquals(app.getString(R.string.app_name), b.appName.text.toString())
        assertEquals(app.packageName, b.packageName.text.toString())
        assertEquals("1.0", b.version.text.toString())
        assertNotNull(b.appIcon.drawable)
        // The copy is named by the MD5 of the Uri string, so the same Uri always maps to the same
        // cache file.
        val copy = File(File(app.externalCacheDir, "apk"), MD5Utils.md5(uri.toString().toByteArray()))
        assertTrue(copy.readBytes().contentEquals(File(app.packageCodePath).readBytes()))

        b.btnInstall.performClick()
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals(apkType, installer.type)
        // The installer must be granted read access to the content Uri, and that Uri must return
        // as many bytes as the copy holds.
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(copy.length(), app.contentResolver.openInputStream(installer.data!!)!!.use { it.readBytes() }.size.toLong())

        // Another package's install leaves the copy in place; only this package's
        // ACTION_PACKAGE_ADDED deletes it.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(copy.exists())
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.packageName)))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(copy.exists())

        // installing once more without the copy parses the APK anew instead
        b.btnInstall.performClick()
        Host.waitFor { activity.parsed() && copy.exists() }
        // This tap starts no installer; the APK is parsed and copied again instead.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun parseFailureClosesAndFileUriNeedsStoragePermission() {
        // Plain text named .apk fails to parse. The error text is shown and the info container
        // hidden, and tapping the error finishes the activity.
        val bad = open(contentUri(shared("notes.apk", "not an apk".toByteArray())))
        Host.waitFor { bad.parsed() }
        assertEquals("安装包解析失败， 点击返回", bad.binding.error.text.toString())
        assertEquals(View.GONE, bad.binding.containerInfo.visibility)
        bad.binding.error.performClick()
        assertTrue(bad.isFinishing)

        // A file Uri first shows the permission explanation dialog. Its middle button declines,
        // which leaves the permission message in the error text.
        val activity = open(Uri.fromFile(shared("file.apk")))
        shadowOf(Looper.getMainLooper()).idle()
        val explain = activity.supportFragmentManager.findFragmentByTag("explain_permission") as ConfirmDialog
        assertEquals("下次", explain.binding!!.buttonMiddle.text.toString())
        explain.binding!!.buttonMiddle.performClick()
        assertEquals("安装APK需要授权文件读写权限", activity.binding.error.text.toString())
        // with the permission granted, tapping the error text retries
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.binding.error.performClick()
        Host.waitFor { activity.parsed() }
        assertEquals(app.packageName, activity.binding.packageName.text.toString())
        assertEquals(View.VISIBLE, activity.binding.containerInfo.visibility)
        assertEquals(View.GONE, activity.binding.error.visibility)

        // back before the main screens were entered opens them through the launcher
        activity.onBackPressed()
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launch.component)
        assertTrue(launch.getBooleanExtra("KEY_START_MAIN", false))
        assertTrue(activity.isFinishing)
    }
}
