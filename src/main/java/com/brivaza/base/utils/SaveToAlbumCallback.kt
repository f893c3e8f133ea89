/*
 * Handles a storage permission result by saving a bitmap to the Pictures collection. When granted,
 * it picks a target Uri, compresses the bitmap as JPEG at quality 100 through the content
 * resolver, reports the Uri path or null to onResult, then shows a toast. Denial or any exception
 * reports null.
 */
package com.brivaza.base.utils

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.File

internal class SaveToAlbumCallback(
    private val activity: FragmentActivity,
    private val data: Bitmap,
    private val onResult: ((String?) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            try {
                val imgUri: Uri
                // On Q and later a MediaStore entry is created first; a null insert result throws
                // through !! and lands in the catch below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues =
                        ContentValues().insert2FileType(
                            Environment.DIRECTORY_PICTURES
                        )
                    imgUri =
                        activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!
                } else {
                    // Before Q the permission is checked again here; if missing,
                    // IllegalAccessException routes to the catch branch, which reports null.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        val dir = File(
                            Environment.getExternalStorageDirectory(),
                            Environment.DIRECTORY_PICTURES
                        )
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // The name embeds System.currentTimeMillis(), so successive saves get
                        // distinct files unless two fall in the same millisecond.
                        val imgFile =
                            File(
                                dir,
                                "sheet_${System.currentTimeMillis()}.jpg"
                            )
                        imgUri = Uri.fromFile(imgFile)
                    } else {
                        throw IllegalAccessException()
                    }
                }

                val isSuccess =
                    activity.contentResolver.outputStream(uri = imgUri, onOpen = { outputStream ->
                        data.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    })
                // path is null when compression reports false, and imgUri.path may itself be null.
                val path = if (isSuccess) {
                    imgUri.path
                } else null
                onResult?.invoke(path)
                // A null or empty path shows the failure text, after onResult has already been
                // called.
                val content = if (path.isNullOrEmpty()) "保存失败" else "保存成功"
                activity.showToast(content)
            } catch (e: Exception) {
                e.printStackTrace()
                onResult?.invoke(null)
                activity.showToast("保存失败，您可以尝试把图片分享到微信保存")
            }
        } else {
            onResult?.invoke(null)
            activity.showToast("图片保存失败,请授予文件存储权限以用于保存图片")
        }
    }
}
