/*
 * Drives the calibration screen's buttons: mode 1 lowers the view model's offset by one, mode 0
 * raises it by one, and any other mode saves the current offset through DbOffsetSettings and
 * closes the activity.
 */
package com.melladex.soundmeter.ui.activities

import android.view.View
import com.melladex.soundmeter.manager.DbOffsetSettings

class DbCalibrateClickListener(
    private val activity: DbCalibrateActivity,
    private val mode: Int
): View.OnClickListener {
    override fun onClick(v: View?) {

        when(mode) {
            1 -> {
                activity.calibrateVm.value -= 1
            }
            0 -> {
                activity.calibrateVm.value += 1
            }
            else -> {
                DbOffsetSettings.setDbOffset(activity.calibrateVm.value)
                activity.finish()
            }
        }
    }

}
