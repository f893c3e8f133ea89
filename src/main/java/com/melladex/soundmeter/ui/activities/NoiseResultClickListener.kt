/*
 * Handles the share and save buttons on the noise result screen, and both render the share card
 * layout into an image. Mode 0 draws the card into a bitmap and hands it, with the record id, to
 * the activity's saveAndShare inside a lifecycle coroutine. Any other mode captures the card
 * through ImageUtils and saves it to the album.
 */
package com.melladex.soundmeter.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.ImageUtils
import kotlinx.coroutines.launch

class NoiseResultClickListener(
    private val activity: NoiseResultActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> { // 分享
                val result = activity.noiseViewModel.recordLiveData.value
                val path = result?.id
                // Sharing needs the record id, so a missing record or id stops here with a toast
                // before any bitmap is made.
                if (path == null) {
                    Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show()
                    return
                }
                val cardView = activity.findViewById<ConstraintLayout>(R.id.cl_share_card)
                val config = Bitmap.Config.ARGB_8888
                // The card must already be laid out, because a zero width or height makes
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(cardView.width, cardView.height, config)
                val canvas = Canvas(bitmap)
                cardView.draw(canvas)
                activity.lifecycleScope.launch {
                    activity.saveAndShare(path, bitmap)
                }
            }

            else -> { // 保存
                val cardView = activity.findViewById<ConstraintLayout>(R.id.cl_share_card)
                ImageUtils.saveToAlbum(
                    activity,
                    ImageUtils.captureLayout(cardView),
                    activity.noiseViewModel.recordLiveData.value?.id ?: "noise_result"
                )
            }
        }
    }

}
