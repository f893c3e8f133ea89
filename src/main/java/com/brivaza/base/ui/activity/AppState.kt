package com.brivaza.base.ui.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

class AppState(val mainEntered: Boolean)

/** The main screens are entered when one of this app's tasks is rooted at another activity. */
fun Activity.appState(): AppState {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return AppState(am.appTasks.any {
        val base = it.taskInfo.baseActivity?.className
        base != null && base != javaClass.name
    })
}
