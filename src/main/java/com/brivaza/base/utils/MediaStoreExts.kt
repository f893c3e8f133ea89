package com.brivaza.base.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.OutputStream

/** Values for a new JPEG image under the given public directory. */
fun ContentValues.insert2FileType(dir: String): ContentValues = apply {
    put(MediaStore.MediaColumns.DISPLAY_NAME, "img_${System.currentTimeMillis()}.jpg")
    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
}

/** Opens uri for writing, hands the stream to onOpen and closes it; false if it cannot be opened. */
fun ContentResolver.outputStream(uri: Uri, onOpen: (OutputStream) -> Boolean): Boolean =
    openOutputStream(uri)?.use(onOpen) ?: false
