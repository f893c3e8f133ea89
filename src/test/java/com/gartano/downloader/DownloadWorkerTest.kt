/*
 * Drives the download module under Robolectric through three paths: the update dialog from the
 * settings screen to the installer intent, a pause from the notification followed by a resume
 * through HTTP Range requests, and the per-URL pause intent on each notification. Downloads run on
 * background threads, so the tests poll with the private waitFor, which also moves the main looper
 * on so that posted callbacks and notification updates arrive. Notifications are looked up by the
 * id url.hashCode(). The DownloadEvents singleton is cleared before each test so that getInstance
 * builds a new one for the current application.
 */
package com.gartano.downloader

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.gartano.downloader.callbacks.DownloadListener
import com.gartano.downloader.callbacks.NotifycationUpdater
import com.gartano.downloader.core.DownloadInfo
import com.gartano.downloader.core.DownloadStaus
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.TestBackend
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.activities.MainActivity
import com.melladex.soundmeter.ui.dialogs.UpdateDialog
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the shadow of the current application's NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        Host.installProviders()
        // The manager lives as long as the process; each test has a new application.
        DownloadEvents::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Undoes the value the first test writes, so later tests start without it.
        PrefsManager.prefs.putString("ignore_update_version", "")
    }

    @Test
    fun updateFromSettingsDownloadsTheApkAndHandsItToTheInstaller() {
        val url = TestBackend.url + "/download/app.apk"
        // Removing any APK left by an earlier run means the bytes compared below come from this
        // run's download.
        DownloadInfo(app, url).apkFile.delete()
        PrefsManager.prefs.putString("ignore_update_version", "2")
        // Keeps the current update result so the wait below can tell when MainActivity's start has
        // replaced it.
        val stored = AppConfig.updateResult.value
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The identity check (!==) also counts a new result that is equal to the stored one.
        waitFor { AppConfig.updateResult.value !== stored }
        // Host.tap idles the main looper after each click, so each screen is ready before the next
        // tap.
        Host.tap("设置")
        Host.tap("版本更新")
        waitFor { main.supportFragmentManager.findFragmentByTag("updateDialog") != null }
        Host.tap("立即更新")

        // waitFor returns the first non-null started-activity intent, which is the installer's
        // VIEW intent.
        val install = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.melladex.soundmeter.fileprovider", "${install.data!!.scheme}://${install.data!!.authority}")
        // The expected bytes are the file the test backend serves from its data directory.
        val apk = File("stubs/backend/data/app.apk").readBytes()
        // Reading through the content resolver works because Host.installProviders registered the
        // manifest's providers for this test.
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })

        val dialog = (main.supportFragmentManager.findFragmentByTag("updateDialog") as UpdateDialog).requireView()
        // After success the dialog shows full progress, the success tip and the install button.
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.pb_download_progressbar).progress)
        assertEquals("下载成功", dialog.findViewById<TextView>(R.id.tv_error_tips).text.toString())
        assertEquals("去安装", dialog.findViewById<Button>(R.id.btn_update_confirm).text.toString())
        // single() fails unless exactly one notification remains.
        val done = notifications.allNotifications.single()
        assertEquals("download", done.channelId)
        assertEquals("下载完成，点击安装", done.extras.getString(Notification.EXTRA_TEXT))
        // The progress maximum is the file length in bytes, so progress counts bytes.
        assertEquals(apk.size, done.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        // A tap on the finished notification installs again and clears it.
        done.contentIntent.send()
        // Idling delivers the PendingIntent's broadcast or activity start on the main looper.
        idle()
        // The second installer intent points at the same content URI as the first.
        assertEquals(install.data, shadowOf(app).nextStartedActivity.data)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun pauseFromTheNotificationThenAFailedAttemptRetriesAndResumesFromTheBytesOnDisk() {
        // 200 000 bytes of a repeating pattern, so a resume from the wrong offset changes the
        // content and the final assertArrayEquals fails.
        val apk = ByteArray(200_000) { (it * 31 % 251).toByte() }
        // Records each request's Range header in order, null when absent; it is synchronized
        // because server threads add to it while the test thread reads it.
        val ranges = Collections.synchronizedList(ArrayList<String?>())
        // Holds the first response's second chunk until the test has sent the pause.
        val paused = CountDownLatch(1)
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool lets later requests be served while the first handler is blocked on the
        // latch.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/app.apk") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            ranges.add(range)
            try {
                // The request count picks the answer: the first is a full 200, the second a 503,
                // and every later one a 206 from the requested offset.
                when (ranges.size) {
                    1 -> { // part of the file, then more once the user paused, then the connection drops
                        // The response declares 200 000 bytes but sends only 50 000 + 10 000
                        // before ex.close ends it.
                        ex.sendResponseHeaders(200, apk.size.toLong())
                        ex.responseBody.run { write(apk, 0, 50_000); flush() }
                        // Waits up to 10 s for the test to pause the download.
                        paused.await(10, TimeUnit.SECONDS)
                        ex.responseBody.run { write(apk, 50_000, 10_000); flush() }
                    }
                    // A length of -1 means no body: the first attempt after the pause fails.
                    2 -> ex.sendResponseHeaders(503, -1)
                    else -> {
                        // Parses N from "bytes=N-"; for example, "bytes=55000-" gives 55000.
                        val from = range!!.removePrefix("bytes=").removeSuffix("-").toInt()
                        // With from = 55000 this gives "bytes 55000-199999/200000" and a body
                        // length of 145 000.
                        ex.responseHeaders.set("Content-Range", "bytes $from-${apk.size - 1}/${apk.size}")
                        ex.sendResponseHeaders(206, (apk.size - from).toLong())
                        ex.responseBody.write(apk, from, apk.size - from)
                    }
                }
                ex.close()
            } catch (e: IOException) {
            }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/app.apk"
        // Each update as seen with the notification it produced: status, progress, max.
        val seen = Collections.synchronizedList(ArrayList<Triple<DownloadStaus, Int, Int>>())
        try {
            // The notification updater is added before the recording listener, and that listener
            // reads the notification by the same id, url.hashCode().
            val events = DownloadEvents.getInstance(app)
            events.addListener(url, NotifycationUpdater(app, "com.melladex.soundmeter.fileprovider", url))
            events.addListener(url, object : DownloadListener {
                override val lifecycle = null
                override fun onUpdate(info: DownloadInfo) {
                    val n = notifications.getNotification(url.hashCode())
                    seen.add(Triple(info.status, n.extras.getInt(Notification.EXTRA_PROGRESS), n.extras.getInt(Notification.EXTRA_PROGRESS_MAX)))
                }
            })
            val info = DownloadInfo(app, url)
            // Reads the second of the two longs at the head of dataFile, which the test treats as
            // the number of bytes saved; it gives 0 while the file is missing or shorter than 16
            // bytes.
            val onDisk = { runCatching { DataInputStream(info.dataFile.inputStream()).use { it.readLong(); it.readLong() } }.getOrDefault(0L) }
            events.download(url)
            // The first chunk is on disk before the pause is sent.
            waitFor { onDisk() == 50_000L }
            // Waits until the notification shows the downloading text, then sends its content
            // intent, which pauses the download.
            waitFor { notifications.getNotification(url.hashCode())?.takeIf { it.extras.getString(Notification.EXTRA_TEXT) == "下载中，点击暂停" } }
                .contentIntent.send()
            idle()
            // Releases the server so it writes the second chunk after the pause was requested,
            // then drops the connection.
            paused.countDown()
            // Also waits for the worker to leave events.workers, so the next download() call
            // starts a new one.
            waitFor { seen.lastOrNull()?.first == DownloadStaus.FAIL_USER_STOP && !events.workers.containsKey(url) }
            assertEquals("下载已暂停", notifications.getNotification(url.hashCode()).extras.getString(Notification.EXTRA_TEXT))
            val stoppedAt = onDisk()
            // At least the first chunk is saved, but fewer than all 60 000 bytes sent.
            assertTrue(stoppedAt in 50_000..59_999)

            // This attempt first gets the 503 and then, on retry, the 206.
            events.download(url)
            // 20 s leaves room for the failed attempt and the retry.
            waitFor(20_000) { seen.lastOrNull()?.first == DownloadStaus.DOWNLOADED }
            // The first request has no Range, and both later ones start at stoppedAt, so the
            // failed attempt did not move the offset.
            assertEquals(listOf(null, "bytes=$stoppedAt-", "bytes=$stoppedAt-"), ranges)
            assertArrayEquals(apk, info.apkFile.readBytes())
            // The resumed download reported progress starting from the bytes already on disk, out
            // of the full file size.
            assertTrue(Triple(DownloadStaus.DOWNLOADING, stoppedAt.toInt(), apk.size) in seen)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun eachDownloadsNotificationPausesThatDownload() {
        // These URLs are never fetched; only the notifications are built.
        val urls = listOf("http://localhost/a.apk", "http://localhost/b.apk")
        // Calls onUpdate directly with a fresh DownloadInfo, without starting any download.
        urls.forEach { NotifycationUpdater(app, "com.melladex.soundmeter.fileprovider", it).onUpdate(DownloadInfo(app, it)) }
        urls.forEach {
            // savedIntent is the Intent inside the notification's PendingIntent; distinct ids keep
            // the two notifications from replacing each other.
            val pause = shadowOf(notifications.getNotification(it.hashCode()).contentIntent).savedIntent
            assertEquals(it, pause.getStringExtra("DOWNLOAD_URL"))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns get()'s value once it is non-null and not false: a Boolean lambda yields true, any
     * other lambda yields its value. Each round sleeps 50 ms and moves the looper clock on by 50
     * ms, and the method fails with "timed out" after millis of real time.
     */
    private fun <T> waitFor(millis: Long = 10_000, get: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (true) {
            get()?.takeIf { it != false }?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

}
