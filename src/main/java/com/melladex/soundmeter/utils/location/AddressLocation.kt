/*
 * Holds the latitude and longitude of a looked-up address.
 */
package com.melladex.soundmeter.utils.location

import androidx.annotation.Keep

@Keep
 data class AddressLocation(val lat: Double,
                            val lon: Double)
