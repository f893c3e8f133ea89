/*
 * Pairs the address parts with the formatted address string and its coordinates.
 */
package com.melladex.soundmeter.utils.location

import androidx.annotation.Keep

@Keep
 data class AddressResult(val addressComponent: AddressComponent,
                          val formatted_address: String,
                          val location: AddressLocation)
