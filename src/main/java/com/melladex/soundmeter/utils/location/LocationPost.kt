/*
 * Request body of coordinates; ver defaults to 1.
 */
package com.melladex.soundmeter.utils.location

import androidx.annotation.Keep

@Keep
data class LocationPost(val lon: Double, val lat: Double, val ver: Int = 1)
