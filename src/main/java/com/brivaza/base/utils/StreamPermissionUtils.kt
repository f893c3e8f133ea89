/*
 * Requests runtime permissions by passing a fragment's or activity's context and fragment manager,
 * plus a lambda that creates a PermissionX builder, to PermissionUtils.requirePermissions, which
 * reports the outcome through the caller's callback. The object also copies an input stream into a
 * file and closes streams, printing close errors rather than propagating them. Its closeQuietly
 * forwards to the top-level function of the same name.
 */
package com.brivaza.base.utils

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.Closeable
import java.io.FileOutputStream
import java.io.InputStream
import com.permissionx.guolindev.PermissionX

object StreamPermissionUtils {
/**
 * 需要录制音频权限
 * */
fun requireRecordAudio(fragment: Fragment, callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(fragment.requireContext(), fragment.parentFragmentManager, { PermissionX.init(fragment) }, setOf(Manifest.permission.RECORD_AUDIO), true, true, callback)
}

fun requireLocation(fragment: Fragment, callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(fragment.requireContext(), fragment.parentFragmentManager, { PermissionX.init(fragment) }, setOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), true, true, callback)
}

fun requirePermissions(activity: FragmentActivity, permission:Set<String>, callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(activity,  activity.supportFragmentManager, { PermissionX.init(activity) }, permission, true, true, callback)
}

fun requireStoragePermission(activity: FragmentActivity, callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(
        activity, activity.supportFragmentManager, { PermissionX.init(activity) },
        setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), true, true, callback)
}

/**
 * Fully qualified because an unqualified call here would resolve to this member and recurse
 * forever.
 */
fun closeQuietly(closeable:Closeable?) = com.brivaza.base.utils.closeQuietly(closeable)









/**
 * Copies to end of stream in 8192-byte chunks, then closes both streams even after a failure.
 * Errors are printed and rethrown, so the caller does not go on with a truncated copy.
 */
fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
    try {
        var count = -1
        val buffer = ByteArray(8192)
        // The also block stores each read result in count before the test; -1 marks the end of the
        // stream.
        while ((inputStream.read(buffer).also { count = it }) != -1) {
            // Only count bytes are written, since a read may fill the buffer only partly.
            outputStream.write(buffer,0,count)
        }
    }catch (e:Exception) {
        e.printStackTrace()
        throw e
    } finally {
        closeQuietly(inputStream)
        closeQuietly(outputStream)
    }
}
}

/**
 * A null argument is skipped, and any exception from close is printed and swallowed.
 */
fun closeQuietly(closeable:Closeable?) {
    try {
        closeable?.close()
    } catch (e:Exception) {
        e.printStackTrace()
    }
}
