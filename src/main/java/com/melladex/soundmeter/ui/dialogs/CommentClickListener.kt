/*
 * Routes the three buttons of the rating dialog by action code: 0 opens the app's market page for
 * rating, 1 opens FeedbackActivity, and any other code only closes the dialog. Every branch ends
 * by calling dismissDialog(false, false) on the dialog.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.activities.FeedbackActivity
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.rateForMarket

class CommentClickListener(private val dialog: CommentDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // 好评
            0 -> {
                val context = dialog.requireContext()
                // The market hint comes from the AppConfig map under comment_recommand_market. A
                // null config or a missing key gives an empty string, which is passed on to
                // rateForMarket as is.
                val comment = if (AppConfig.config?.containsKey("comment_recommand_market") == true) {
                    AppConfig.config!!["comment_recommand_market"].toString()
                } else {
                    ""
                }
                // The comment is only marked as opened when rateForMarket returns true; the dialog closes
                // either way.
                if (context.rateForMarket(context.packageName, comment)) {
                    PrefsManager.markCommentOpened()
                }
                dialog.dismissDialog(false, false)
            }

            // 意见反馈
            1 -> {
                // context is nullable once the fragment is detached, so the feedback screen is
                // then skipped without notice while the dismiss still runs.
                dialog.context?.let {
                    AndroidUtils.startActivity(it, FeedbackActivity::class.java)
                }
                dialog.dismissDialog(false, false)
            }

            // 关闭
            else -> {
                dialog.dismissDialog(false, false)
            }
        }

    }

}
