package com.melladex.soundmeter.ui.fragments

import android.widget.Toast

/**
 * Location permission result for NoiseCheckFragment: forces a fresh location, or asks for the grant.
 */
class NoiseCheckFragmentLocationCallback(private val fragment: NoiseCheckFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.locationVm.requestLocation(debug = true, refresh = true)
        } else {
            Toast.makeText(fragment.requireContext(), "获取当前位置失败， 请授权。", Toast.LENGTH_SHORT).show()
        }
    }
}
