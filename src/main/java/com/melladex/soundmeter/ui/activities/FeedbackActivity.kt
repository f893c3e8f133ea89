package com.melladex.soundmeter.ui.activities

import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.vms.FeedBackVM

/**
 * Feedback screen; a successful result from the view model is thanked with a toast and counted.
 */
class FeedbackActivity : BaseActivity() {

    val viewModel: FeedBackVM by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_feedback

    override fun initViews() {
        viewModel.bindLoading(this)
        viewModel.result.observe(this) { rest ->
            println(rest)
            // A null result is only logged: no toast and no count.
            if (rest == null) {
                println("$rest is null")
            } else if (rest.isSuccess) {
                Toast.makeText(this, "感谢您的反馈，我们会努力优化。", Toast.LENGTH_SHORT).show()
                feedbackCount++
            }
        }
        // the number picks the listener's action
        findViewById<Button>(R.id.btn_feedback_perform)
            .setOnClickListener(ResultClickListener(this, 2))
    }

    companion object {

        /**
         * Kept in the companion, so the count is shared by all instances and lasts only as long as
         * the process.
         */
        var feedbackCount = 0

    }
}
