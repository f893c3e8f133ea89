/*
 * Maps seek bar movement onto the calibration offset by adding the bar's progress to the lower end
 * of the view model's range.
 */
package com.melladex.soundmeter.ui.activities

import android.widget.SeekBar

class DbCalibrateSeekListener(
    private val activity: DbCalibrateActivity
): SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user change the value; progress set from code is ignored.
        if (!fromUser) return
        activity.calibrateVm.value = activity.calibrateVm.range.start + progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
