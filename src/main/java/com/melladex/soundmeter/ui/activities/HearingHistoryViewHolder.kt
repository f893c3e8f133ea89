/*
 * Binds one HearingHistoryBean into a history row. The date goes through the activity's shared
 * dateFormat, and the left and right ears are then handled the same way. A non-null ear value is
 * shown with a dB suffix plus a grade badge whose text and tint come from HearingGrade.fromDb and
 * HearingGrade.colorOf. A null value shows a fixed placeholder text and hides the badge. The
 * delete icon gets a DispatchClickListener built from the activity and the row's bean.
 */
package com.melladex.soundmeter.ui.activities

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.brivaza.base.ui.activity.DispatchClickListener
import com.melladex.soundmeter.R
import com.melladex.soundmeter.hearing.HearingGrade
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import com.melladex.soundmeter.utils.SimpleViewHolder

/**
 * The activity is used here only to build the delete click listener.
 */
class HearingHistoryViewHolder(
    view: View,
    private val activity: HearingHistoryActivity
) : SimpleViewHolder<HearingHistoryBean>(view) {

    override fun bind(data: HearingHistoryBean) {
        itemView.findViewById<TextView>(R.id.tv_history_date).apply {
            text = HearingHistoryActivity.dateFormat.format(data.date)
        }

        // Both branches set the value text and the badge visibility because a recycled row keeps
        // whatever the previously bound bean left there.
        if (data.left != null) {
            // For example, a left value of 25 renders as 25dB.
            itemView.findViewById<TextView>(R.id.tv_left_result_value).text = "${data.left}dB"
            HearingGrade.fromDb(data.left!!).run {
                itemView.findViewById<AppCompatTextView>(R.id.tv_left_result_grade)
                    .apply {
                        val leftGrade = HearingGrade.fromDb(data.left!!)
                        text = leftGrade.grade
                        backgroundTintList = ColorStateList.valueOf(HearingGrade.colorOf(leftGrade))
                    }
            }
            // The badge must be made visible again here because an earlier bind of a null value
            // may have hidden it.
            itemView.findViewById<AppCompatTextView>(R.id.tv_left_result_grade).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_left_result_value).text = "未测量"
            itemView.findViewById<AppCompatTextView>(R.id.tv_left_result_grade).visibility =
                View.GONE
        }

        // The right ear follows the same rules as the left, using its own set of views.
        if (data.right != null) {
            itemView.findViewById<TextView>(R.id.tv_right_result_value).text = "${data.right}dB"
            HearingGrade.fromDb(data.right!!).run {
                itemView.findViewById<AppCompatTextView>(R.id.tv_right_result_grade)
                    .apply {
                        val rightGrade = HearingGrade.fromDb(data.right!!)
                        text = rightGrade.grade
                        backgroundTintList = ColorStateList.valueOf(HearingGrade.colorOf(rightGrade))
                    }
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_right_result_grade).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_right_result_value).text = "未测量"
            itemView.findViewById<AppCompatTextView>(R.id.tv_right_result_grade).visibility =
                View.GONE
        }

        // The listener is replaced on every bind, so a recycled row carries its current bean
        // rather than an earlier one.
        itemView.findViewById<AppCompatImageView>(R.id.iv_delete)
            .setOnClickListener(DispatchClickListener(activity, 3, data))
    }

}
