/*
 * Mirrors AppConfig.updateResult through Transformations.map and asserts that each result it maps
 * is non-null.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.melladex.soundmeter.manager.AppConfig

class SettingsFmVm : ViewModel() {

    val updateData = AppConfig.updateResult.run {
        Transformations.map(this) { result ->
           result!!
        }
    }

}
