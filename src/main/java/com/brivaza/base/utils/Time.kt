/*
 * Estimates network time by reading the Date header of an HTTP response and storing its difference
 * from SystemClock.elapsedRealtime. sync runs under a mutex, so concurrent callers wait instead of
 * fetching in parallel. It skips the fetch when an earlier sync succeeded and the last attempt
 * started under 10 seconds ago; otherwise it fetches on the IO dispatcher. getNetTimestamps first
 * checks for a Wi-Fi, cellular or Ethernet transport, then tries each URL in order until one gives
 * a positive date.
 */
package com.brivaza.base.utils

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.AppContext
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object Time {
    private val logger = Logger().apply {
        tag = "Time"
        enabled=false
    }
    /**
     * Stamped at the start of each attempt, so once an earlier sync has succeeded, a failed
     * attempt still opens a new 10-second skip window.
     */
    private var lastSyncTime = 0L // 上次同步时间
    private var synced = false
    /** Network time minus elapsedRealtime, set by a successful sync. */
    var rtcTimeOffset = 0L
        private set
    private val syncMutex = Mutex() // 防止并发同步

    /**
     * Returns true when skipped; otherwise returns whether this fetch found a network time.
     */
    suspend fun sync():Boolean = syncMutex.withLock {

        // 如果 10 秒内已经同步过，就跳过
        if(synced && SystemClock.elapsedRealtime() - lastSyncTime < 10000) {
            return@withLock true
        }

        lastSyncTime = SystemClock.elapsedRealtime()

        withContext(Dispatchers.IO) {
            val netTimestamps = getNetTimestamps()

            if(netTimestamps != null) {
                // 网络时间与开机时间的偏移量
                rtcTimeOffset = netTimestamps - SystemClock.elapsedRealtime()
                synced = true
                return@withContext true
            }

            return@withContext false
        }
    }


    private fun getNetTimestamps(): Long? {
        val context = AppContext.context
        val connectivityManager =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        if (connectivityManager != null) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                val isNetOnline = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                if(isNetOnline) {
                    // A comma-separated system property replaces the two default hosts; its
                    // entries are not trimmed.
                    val netUrlList = System.getProperty("soundmeter.time.urls")?.split(",")
                        ?: arrayListOf("https://www.qq.com","https://www.baidu.com")
                    for ((index, netUrl) in netUrlList.withIndex()) {
                        try {
                            var connection = URL(netUrl).openConnection() as HttpURLConnection
                            // Both the connect and the read of the response are bounded.
                            connection.connectTimeout = 2000
                            connection.readTimeout = 2000
                            // Reading responseCode performs the request; the status itself is not
                            // checked, so any response with a Date header is accepted.
                            val code = connection.responseCode
                            // HttpURLConnection gives 0 here, not null, when the response has no
                            // Date header; the next host is tried then.
                            val data = connection.date
                            logger.log("isNetOnline counts: $index=code: $code, data=$data")
                            connection.disconnect()

                            if (data > 0) return data //服务器网络时间

                        }catch (e:Exception) {
                            try {
                                // Each failed host, including the last, adds a 2-second pause on
                                // the IO thread while the mutex is held.
                                Thread.sleep(2000)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            logger.log("isNetOnline false,msg=${e.message}, 第${index+1} 次")
                        }
                    }
                }
            }

        }
        return null
    }

}
