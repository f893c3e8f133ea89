/*
 * Shows the rating prompt layout and wires its good-rating, feedback and cancel buttons to
 * CommentClickListener with action codes 0, 1 and 2, which select the listener's branch.
 */
package com.melladex.soundmeter.ui.dialogs

import android.view.View
import android.widget.Button
import com.trans.base.ui.BaseDialog
import com.melladex.soundmeter.R

class CommentDialog : BaseDialog(R.layout.dialog_comment, null) {

    override fun bindView(view: View) {
        findViewById<Button>(R.id.btn_good_comment).setOnClickListener(CommentClickListener(this,0))
        findViewById<Button>(R.id.btn_goto_feedback).setOnClickListener(CommentClickListener(this,1))
        findViewById<Button>(R.id.btn_comment_cancle).setOnClickListener(CommentClickListener(this,2))
    }

}
