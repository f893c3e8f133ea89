/*
 * The share path for DetectResultActivity, run as a suspending CoroutineScope extension with the
 * activity used as the Context.
 */
package com.melladex.soundmeter.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.melladex.soundmeter.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import storage.StorageHelper

// Writes the bitmap to a file and opens the share chooser for it
internal suspend fun CoroutineScope.saveAndShare(ctx: DetectResultActivity, rid: Long, bmp: Bitmap) {
    // The file name comes from the result id, so rid 42 gives "42_detect".
    val file = StorageHelper.getFile("${rid}_detect")

    // If the write fails, the user sees a toast and nothing is shared.
    if (!FileUtils.saveImgSync(bmp, file)) {
        Toast.makeText(ctx, "保存失败", Toast.LENGTH_SHORT).show()
    } else {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(ctx, "com.melladex.soundmeter.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        ctx.startActivity(Intent.createChooser(Intent().apply {
            action = Intent.ACTION_SEND
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
        }, "分享"))
    }
}
