/*
 * Fragment whose view content hooks two buttons to HearingMenuClickListener, with code 0 for
 * starting detection and code 1 for viewing history.
 */
package com.melladex.soundmeter.ui.fragments

import android.widget.Button
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseFragment2

class HearingFragment : BaseFragment2(R.layout.fm_hearing) {
    override fun initViewContent() {
        requireView().findViewById<Button>(R.id.btn_start_detect).setOnClickListener(HearingMenuClickListener(this, 0))
        requireView().findViewById<Button>(R.id.btn_detect_history).setOnClickListener(HearingMenuClickListener(this, 1))
    }
}
