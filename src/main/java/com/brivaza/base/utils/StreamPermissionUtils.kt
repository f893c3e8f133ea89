package com.brivaza.base.utils

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.Closeable
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 需要录制音频权限
 * */
fun Fragment.requireRecordAudio(callback:(Boolean)->Unit) {
    // Throws NullPointerException if f() returns null.
    PermissionUtils.requirePermissions(this.O(), this.f()!!, PermissionUtils.permissionRegistry(this), setOf(Manifest.permission.RECORD_AUDIO), true, true, callback)
}

fun FragmentActivity.requirePermissions(permission:Set<String>, callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(this,  this.A()!!, PermissionUtils.permissionRegistry(this), permission, true, true, callback)
}

fun FragmentActivity.requireStoragePermission(callback:(Boolean)->Unit) {
    PermissionUtils.requirePermissions(
        this, this.A()!!, PermissionUtils.permissionRegistry(this),
        setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), true, true, callback)
}









/**
 * Null is ignored. A close failure is printed, not thrown.
 */
fun closeQuietly(closeable:Closeable?) {
    try {
        closeable?.close()
    } catch (e:Exception) {
        e.printStackTrace()
    }
}

/**
 * Copies to end of stream in 8192-byte chunks, then closes both streams even after a failure.
 * Errors are printed rather than rethrown, so the caller gets no failure signal.
 */
fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
    try {
        var count = -1
        val buffer = ByteArray(8192)
        while ((inputStream.read(buffer).also { count = it }) != -1) {
            outputStream.write(buffer,0,count)
        }
    }catch (e:Exception) {
        e.printStackTrace()
    } finally {
        closeQuietly(inputStream)
        closeQuietly(outputStream)
    }
}
