/*
 * Wraps a bitmap, format and quality as a function that compresses the bitmap into the given
 * FileOutputStream and returns compress's success flag.
 */
package com.brivaza.base.utils

import android.graphics.Bitmap
import java.io.FileOutputStream

internal class BitmapCompressor(
    private val bitmap: Bitmap,
    private val format: Bitmap.CompressFormat,
    private val quality: Int,
) : (FileOutputStream) -> Boolean {
    override fun invoke(outputStream: FileOutputStream): Boolean {
        return bitmap.compress(
            format,
            quality,
            outputStream,
        )
    }
}
