package com.melladex.soundmeter

import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/**
 * Starts the stand-in backend (stubs/backend) once per test JVM on a free loopback port and points
 * the app's settings at it.
 */
object TestBackend {
    val url: String
        get() = System.getProperty("soundmeter.backend")?.takeIf { it.contains("localhost") } ?: start()

    /** GET [path] on the backend, as text. */
    fun get(path: String): String = URL(url + path).readText()

    @Synchronized
    private fun start(): String {
        System.getProperty("test.backend")?.let { return it }
        val base = launch(File("stubs/backend/data"))
        System.setProperty("test.backend", base)
        System.setProperty("soundmeter.backend", base)
        System.setProperty("soundmeter.geocoder.url", "$base/geocoder")
        System.setProperty("soundmeter.time.urls", "$base/app/version")
        return base
    }

    /** Starts another backend process serving the data files of [data]; returns its base URL. */
    fun launch(data: File): String {
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-Dbackend.out=target/backend-test", "-Dbackend.data=$data",
            "stubs/backend/Backend.java", port.toString())
            .redirectErrorStream(true).redirectOutput(File("target/backend-$port.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val base = "http://localhost:$port"
        repeat(150) {
            try {
                (URL("$base/app/version").openConnection() as HttpURLConnection).responseCode
                return base
            } catch (e: Exception) {
                Thread.sleep(200)
            }
        }
        error("backend did not start")
    }
}
