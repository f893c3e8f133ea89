/*
 * Starts an APK install and deletes the copied APK file once a matching package-added or
 * package-replaced broadcast arrives. installApkPackage records the pending ApkInfo before
 * triggering the install click. onReceive ignores broadcasts while nothing is pending, as well as
 * any other action and any other package.
 */
package com.brivaza.base.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

internal class AppInstallReceiver : BroadcastReceiver() {
    var pendingApk: ApkInfo? = null

    fun installApkPackage(activity: InstallWxApkActivity, info: ApkInfo) {
        pendingApk = info
        DispatchClickListener(info, 0, activity).onClick(null)
    }
    override fun onReceive(context: Context, intent: Intent?) {
        val info = pendingApk ?: return
        intent ?: return

        if (!intent.action
                .equals(Intent.ACTION_PACKAGE_REPLACED, false) &&
            !intent.action
                .equals(Intent.ACTION_PACKAGE_ADDED, false)
        ) {
            return
        }

        // For a "package:" data Uri, schemeSpecificPart is the bare package name.
        if (intent.data?.schemeSpecificPart != info.packageName) {
            return
        }

        val file = info.file
        if (file.delete()) Log.d("AppInstallReceiver","删除："+ file)
    }
}
