/*
 * Holds the calibration offset, keeps it inside range and publishes it through liveValue. Any
 * attempt to set a value outside the range also posts a message to errorMessage.
 */
package com.melladex.soundmeter.ui.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bounds.ValueRange

class DbCalibrateViewModel: ViewModel() {
    // 这里设置矫正范围
    val range: ValueRange<Int> = ValueRange(-20, 20)

    // 当前矫正的值
    var value = 0
        set(vl) {
            // A request outside the range is not rejected: the message is posted and the coerced
            // value is still stored.
            if (!range.contains(vl)) {
                errorMessage.value = "已超出范围"
            }
            liveValue.value = range.coerce(vl)
            field = range.coerce(vl)
        }

    val liveValue: MutableLiveData<Int> = MutableLiveData(0)
    val errorMessage: MutableLiveData<String> = MutableLiveData()

}
