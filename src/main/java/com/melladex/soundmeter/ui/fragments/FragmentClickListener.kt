/*
 * Routes a click to one of three actions picked by an integer code, and casts the untyped model to
 * whatever type that code expects. Code 0 requests location permission for a NoiseCheckFragment.
 * Code 1 toggles its recording. Any other code runs a SettingFragment.MenuItem's action.
 */
package com.melladex.soundmeter.ui.fragments

import android.Manifest
import android.view.View
import com.brivaza.base.utils.StreamPermissionUtils

class FragmentClickListener(private val action: Int, private val model: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The cast throws ClassCastException if model is not a NoiseCheckFragment, so
                // callers must pair each code with the matching model type.
                val fragment = model as NoiseCheckFragment
                StreamPermissionUtils.requirePermissions(fragment.requireActivity(), setOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), NoiseCheckFragmentLocationCallback(fragment))
            }
            1 -> {
                val fragment = model as NoiseCheckFragment
                // This is a toggle: if the view model reports a running record, it is stopped;
                // otherwise the fragment starts a new recording.
                if (fragment.recorderVm.recordState.running) {
                    fragment.recorderVm.stopRecord()
                } else {
                    fragment.startRecord()
                }
            }
            else -> {
                // This covers every code other than 0 and 1, so any unknown code also needs a
                // MenuItem model.
                val item = model as SettingFragment.MenuItem
                item.action()
            }
        }
    }
}
