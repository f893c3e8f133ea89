/*
 * Checks Time.sync against a local HTTP server whose reply carries a Date header. The url list
 * comes from a system property, and a refused first url falls through to the second. rtcTimeOffset
 * plus elapsedRealtime must equal the header time. A second sync within 10 s makes no request,
 * while timeAutoSync after that window does.
 */
package com.brivaza.base.utils

import android.os.Looper
import android.os.SystemClock
import com.melladex.soundmeter.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TimeTest {
    @Before
    fun setUp() = Host.installProviders()

    @Test
    fun syncReadsTheNetworkDateAtMostOncePer10sAndKeepsTheOffset() {
        val netTime = 1_700_000_000_000L
        val hits = AtomicInteger()
        // Port 0 lets the system pick a free port. The thread answers every request with 204 and a
        // fixed Date header, and counts each hit.
        val server = ServerSocket(0)
        thread(isDaemon = true) {
            while (!server.isClosed) try {
                server.accept().use { s ->
                    val request = s.getInputStream().bufferedReader()
                    // Reads the request headers up to the blank line before replying.
                    while (request.readLine()?.isNotEmpty() == true) continue
                    hits.incrementAndGet()
                    s.getOutputStream().write(("HTTP/1.1 204 No Content\r\nDate: Tue, 14 Nov 2023 22:13:20 GMT\r\n" +
                        "Connection: close\r\n\r\n").toByteArray())
                }
            } catch (e: IOException) {
            }
        }
        // Binding and then closing a socket yields a port nothing listens on, so the first url is
        // refused.
        val closed = ServerSocket(0).use { it.localPort }
        try {
            // the first URL does not answer, so the next one gives the date
            System.setProperty("soundmeter.time.urls", "http://localhost:$closed/,http://localhost:${server.localPort}/")
            assertTrue(runBlocking { Time.sync() })
            assertEquals(1, hits.get())
            assertEquals(netTime, Time.rtcTimeOffset + SystemClock.elapsedRealtime())

            // 9 s after the first sync is still inside the 10 s window, so no request is made; 2 s
            // more passes it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            assertTrue(runBlocking { Time.sync() })
            assertEquals(1, hits.get())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            runBlocking { timeAutoSync() }
            assertEquals(2, hits.get())
            assertEquals(netTime, Time.rtcTimeOffset + SystemClock.elapsedRealtime())
        } finally {
            server.close()
            System.clearProperty("soundmeter.time.urls")
        }
    }
}
