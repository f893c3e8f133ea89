/*
 * Captures a laid-out view as a bitmap and saves bitmaps to the gallery as PNG, telling the user
 * the outcome with a toast. Saving first checks storage access. Below Android 10, if the write
 * permission is missing, it requests it and, once it is granted, calls itself again with the same
 * arguments. Otherwise it picks the save route by API level.
 */
package com.melladex.soundmeter.utils

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.brivaza.base.utils.StreamPermissionUtils

object ImageUtils {
    /**
     * The view must already be measured, because a zero width or height makes createBitmap throw.
     */
    fun captureLayout(it: ConstraintLayout): Bitmap {
        val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        it.draw(canvas)
        return bitmap
    }

    fun saveToAlbum(activity: FragmentActivity, bitmap: Bitmap, name: String) {
        // android 10 之前需要读写权限才能保存图片
        val permissionFail =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                activity,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED
        // 如果没有权限，请求权限
        if (!permissionFail) {
            // The callback re-enters saveToAlbum, which passes the check once the permission is
            // granted. A denial shows a failure toast, and nothing is saved.
            StreamPermissionUtils.requireStoragePermission(activity) {
                if (it) {
                    saveToAlbum(activity, bitmap, name)
                } else {
                    Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        val format = Bitmap.CompressFormat.PNG
        // The format is always PNG here, so the extension is .png: a name of "chart" becomes
        // "chart.png", while "chart.png" is kept as it is.
        val extension = when (format) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp"
        }
        val saveName = if (name.endsWith(extension)) name else "$name$extension"
        // uri stays null if a save throws or returns null, or if the permission is still missing
        // below Android 10, and that leads to the failure toast.
        var uri: String? = null
        try {
            // Android 10 and later use the gallery save without a permission check, while older
            // versions write a file only when the permission is held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = ImageSaveUtils.saveImageToGallery(activity, bitmap, saveName, format)
            } else if (ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                uri = ImageSaveUtils.saveImageToFile(activity, saveName, bitmap, format)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (uri != null) {
            Toast.makeText(activity, "保存成功，请前往相册查看", Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(
                activity,
                "保存失败，您可以尝试把图片分享到微信保存",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
