/*
 * Writes a bitmap synchronously to a file as JPEG at quality 80, returning false when compression
 * fails or any exception is thrown.
 */
package com.brivaza.base.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

internal fun saveImgSyncBlock(
    img: Bitmap,
    file: File
): Boolean {
    var outputStream: FileOutputStream? = null
    // Stays false unless compress completes and reports success.
    var isSuccess: Boolean = false
    try {
        outputStream = FileOutputStream(file)
        isSuccess = img.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        closeQuietly(outputStream)
    }
    return isSuccess
}
