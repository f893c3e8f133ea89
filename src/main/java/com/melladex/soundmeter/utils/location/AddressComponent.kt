/*
 * Holds one address lookup's parts: street address, city, point of interest and road, with
 * distance and position values.
 */
package com.melladex.soundmeter.utils.location

import androidx.annotation.Keep

@Keep
 data class AddressComponent(val address: String,
                             val address_distance: Int,
                             val address_position: String,
                             val city: String,
                             val poi: String,
                             val poi_distance: String,
                             val poi_position: String,
                             val road: String,
                             val road_distance: Int)
