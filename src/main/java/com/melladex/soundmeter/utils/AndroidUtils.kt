/*
 * Gathers small Android helpers: color lookup through the app-wide context, sp and dp to pixel
 * conversion, a permission check and activity launching, with top-level and extension wrappers
 * that forward to the object.
 */
package com.melladex.soundmeter.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.melladex.soundmeter.App

object AndroidUtils {
    fun getColor(id: Int): Int {
        return App.appContext.getColor(id)
    }

    /**
     * Resources.getSystem() gives device-wide metrics, so no app context is needed; the float
     * result is cut down to a whole number by toInt.
     */
    fun spToPx(sp: Int): Int {
        val r = Resources.getSystem()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), r.displayMetrics).toInt()
    }


    /**
     * Same truncation here: at density 1.5, dpToPx(15) yields 22.5 and returns 22.
     */
    fun dpToPx(dp: Int): Int {
        val r = Resources.getSystem()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics).toInt()
    }


    fun logDebug(any: Any, msg: Any) {
        // Logging is switched off; messages are dropped.
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        val res = ContextCompat.checkSelfPermission(context, permission)
        logDebug(context, "hasPermission= $permission, result=$res")
        return res == PackageManager.PERMISSION_GRANTED
    }

    fun startActivity(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // the platform throw; this assignment replaces any other flags.
        if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun startActivityWithIntent(context: Context, clazz: Class<*>, intentBlock: (Intent) -> Unit) {
        val intent = Intent(context, clazz)
        if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The block runs after the flag is set, so it may add extras or overwrite flags before the
        // launch.
        intentBlock(intent)
        context.startActivity(intent)
    }

}

fun logDebug(any: Any, msg: Any) = AndroidUtils.logDebug(any, msg)

fun dpToPx(dp: Int) = AndroidUtils.dpToPx(dp)

fun spToPx(sp: Int) = AndroidUtils.spToPx(sp)

/**
 * Needed because this extension and spToPx(Int) above would otherwise compile to the same static
 * JVM signature.
 */
@JvmName("intSpToPx")
fun Int.spToPx() = AndroidUtils.spToPx(this)

fun getColor(id: Int) = AndroidUtils.getColor(id)

fun color(id: Int) = AndroidUtils.getColor(id)

fun Context.startActivity(clazz: Class<*>) = AndroidUtils.startActivity(this, clazz)

fun Context.startActivityWithIntent(clazz: Class<*>, intentBlock: (Intent) -> Unit) =
    AndroidUtils.startActivityWithIntent(this, clazz, intentBlock)

/**
 * Opens this app's page pkg in the store app market (any store when market is empty or "*"); false when
 * nothing could handle it.
 */
fun Context.rateForMarket(pkg: String, market: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
    if (market.isNotEmpty() && market != "*") intent.setPackage(market)
    if (this !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // Any exception, such as no app handling the market scheme or the named store package being
    // absent, yields false.
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        false
    }
}
