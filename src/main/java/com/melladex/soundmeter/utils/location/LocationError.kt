package com.melladex.soundmeter.utils.location

/**
 * PROVIDER comes from startUpdatingLocation when no provider is on, ERROR from cancelAll with code 2.
 */
enum class LocationError {
    PROVIDER, PERMISSION, ERROR
}
