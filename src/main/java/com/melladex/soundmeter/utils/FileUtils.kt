/*
 * Writes a bitmap to a file as JPEG at quality 80 on the IO dispatcher and reports success as a
 * Boolean.
 */
package com.melladex.soundmeter.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {
    const val ZERO = 0

    private val random = Random()


    suspend fun saveImgSync(img: Bitmap, file: File): Boolean =
        withContext(Dispatchers.IO) {
            var fos: FileOutputStream? = null
            return@withContext try {
                fos = FileOutputStream(file)
                // The result is whatever compress returns; any exception, such as an unwritable
                // path, is printed and turns into false.
                img.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } finally {
                // The stream is closed on every path, and an error while closing is only printed
                // without changing the result.
                try {
                    fos?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

}
