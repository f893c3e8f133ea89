/*
 * Dispatches three actions by mode. 0 draws the result card into a bitmap and shares it, 1 saves
 * the card to the photo album, and any other mode submits feedback. The activity is cast to the
 * screen each mode expects, so pairing a mode with the wrong activity throws ClassCastException.
 */
package com.melladex.soundmeter.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.utils.ImageUtils
import kotlinx.coroutines.launch

class ResultClickListener(
    private val activity: BaseActivity,
    private val mode: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity as DetectResultActivity
                // 点击分享
                val his = activity.viewModel.history?.value ?: run {
                    Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                val shareView = activity.findViewById<ConstraintLayout>(R.id.cl_share_card)
                // The bitmap takes the card's current laid-out size, so the card must already be
                // measured, because a zero width or height makes createBitmap throw.
                val bitmap = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                shareView.draw(canvas)
                // Saving and sharing run in the activity's lifecycle scope and are cancelled if
                // the activity is destroyed.
                activity.lifecycleScope.launch { saveAndShare(activity, his.id, bitmap) }
            }

            1 -> {
                activity as DetectResultActivity
                // 保存卡片至手机相册
                val shareCard = activity.findViewById<ConstraintLayout>(R.id.cl_share_card)
                // 生成当前View截屏 Bitmap
                val bitmap = ImageUtils.captureLayout(shareCard)

                // 保存截屏Bitmap至系统相册
                val history = activity.viewModel.history?.value
                // Declared as Any so that either the record id or the fallback name can become the
                // file name through toString.
                val fileName: Any = history?.id ?: "noise_result"
                ImageUtils.saveToAlbum(activity, bitmap, fileName.toString())
            }
            else -> {
                // 发送建议
                activity as FeedbackActivity

                if (activity.findViewById<EditText>(R.id.et_feedback_info).text.trim().isEmpty()) {
                    Toast.makeText(activity, "请填写您的建议或您遇到的问题", Toast.LENGTH_SHORT).show()
                } else {
                    // Submission is refused once the counter exceeds 2, that is, from 3 on.
                    if (FeedbackActivity.feedbackCount > 2) {
                        Toast.makeText(activity, "亲，提交的太频繁了，服务器休息一下~", Toast.LENGTH_SHORT).show()
                    } else {
                        activity.viewModel.feedBack(activity.findViewById<EditText>(R.id.et_feedback_info).text.toString(), activity.findViewById<EditText>(R.id.et_feedback_address).text.toString())
                    }
                }
            }
        }
    }
}
