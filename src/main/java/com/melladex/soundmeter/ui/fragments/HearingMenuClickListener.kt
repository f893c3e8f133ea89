/*
 * Opens one of two activities from the fragment's host activity, chosen by an integer code: 0
 * opens HearingDetectPrepareActivity.
 */
package com.melladex.soundmeter.ui.fragments

import android.view.View
import com.melladex.soundmeter.ui.activities.HearingDetectPrepareActivity
import com.melladex.soundmeter.ui.activities.HearingHistoryActivity
import com.melladex.soundmeter.utils.AndroidUtils

class HearingMenuClickListener(private val fragment: HearingFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                AndroidUtils.startActivity(fragment.requireActivity(), HearingDetectPrepareActivity::class.java)
            }
            else -> {
                AndroidUtils.startActivity(fragment.requireActivity(), HearingHistoryActivity::class.java)
            }
        }
    }

}
