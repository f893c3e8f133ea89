package com.melladex.soundmeter.ui.activities

import android.widget.SeekBar

class DbCalibrateSeekListener(
    private val activity: DbCalibrateActivity
): SeekBar.OnSeekBarChangeListener{
    override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
        if (!fromUser) return
        activity.calibrateVm.value = activity.calibrateVm.range.start + p1
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {
    }

    override fun onStopTrackingTouch(p0: SeekBar?) {
    }
}
