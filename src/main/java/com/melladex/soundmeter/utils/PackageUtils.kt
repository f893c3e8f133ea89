/*
 * Reads facts from the PackageManager: this app's label, its version code, the time since first
 * install, and whether a given package name is installed. getChannel returns a fixed string.
 */
package com.melladex.soundmeter.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PackageUtils {


    // 获取应用程序名称
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    // 渠道名，与请求头 channelName 相同
    fun getChannel(context: Context): String = "acme_yyb"

    // 获取应用程序版本号
    fun getVersionCode(context: Context): Int {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // longVersionCode packs a major part into its upper 32 bits; toInt keeps only the
            // lower 32.
            packageInfo!!.longVersionCode.toInt()
        } else {
            packageInfo!!.versionCode
        }
    }



    // 获取应用程序首次安装时间，并返回从应用程序安装到现在的时间差。
    fun getInstallDuration(context: Context): Long {
        val packageManager = context.packageManager
        // If this package cannot be found, the install time is taken as now, so the duration comes
        // out near zero.
        val installTime: Long = try {
            packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            System.currentTimeMillis() // 如果发生错误，返回当前时间
        }
        return System.currentTimeMillis() - installTime
    }


    // 判断指定包名的应用程序是否已安装。
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        // NameNotFoundException is the not-installed case and maps to false.
        return try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            applicationInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
