/*
 * Application subclass that on creation publishes itself and its application context through
 * static fields, installs the activity lifecycle tracker and registers the permission list;
 * analytics start only when initSdk is called.
 */
package com.melladex.soundmeter

import android.app.Application
import android.content.Context
import com.brivaza.base.utils.PermissionUtils
import com.melladex.soundmeter.manager.AppLifecycleTracker
import com.melladex.soundmeter.utils.PermissionList
import com.umeng.commonsdk.UMConfigure

class App : Application() {

    companion object {
        /**
         * Read before onCreate runs, these lateinit fields throw
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App
        lateinit var appContext: Context
        val context: Context get() = appContext
    }

    object ContextHolder {
        fun requireContext(): Context = appContext
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        appContext = applicationContext
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
        PermissionUtils.register(PermissionList.permissions)
    }

    /**
     * Starts the analytics SDK; called once the user has agreed to the user agreement.
     */
    fun initSdk() {
        UMConfigure.init(this, null, "acme_yyb", UMConfigure.DEVICE_TYPE_PHONE, null)
    }
}
