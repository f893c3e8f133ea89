package com.melladex.soundmeter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part of a run: starts the MAIN/LAUNCHER activity under Robolectric, runs the main
 * looper, starts the activities the app asks for, and prints what the screen shows. The user's
 * part comes from -Dsteps="tap 同意;wait 3;back" (tap a view by its text, wait seconds, press back).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private val stack = ArrayList<ActivityController<out Activity>>()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        Host.installProviders()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(2.0)
        show()
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $step")
            val arg = step.substringAfter(' ', "")
            when (step.substringBefore(' ')) {
                "tap" -> Host.windows().firstNotNullOfOrNull { Host.find(it, arg) }?.let { Host.tap(it) }
                    ?: println("(no view shows \"$arg\")")
                "back" -> stack.lastOrNull()?.get()?.onBackPressed()
                "wait" -> settle(arg.toDouble())
            }
            settle(1.5)
            show()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Runs the main looper for about [seconds] of real time, following started and finished activities. */
    private fun settle(seconds: Double) {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) start(it) }
            stack.filter { it.get().isFinishing }.forEach { stack.remove(it); it.pause().stop().destroy() }
        }
    }

    private fun show() {
        val top = stack.lastOrNull()?.get()
        println("== ${top?.javaClass?.simpleName ?: "(no activity)"}")
        Host.windows().forEach { print(it, 1) }
    }

    private fun print(view: View, depth: Int) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ".repeat(depth) + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
