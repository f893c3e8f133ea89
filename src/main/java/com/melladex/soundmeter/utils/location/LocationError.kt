package com.melladex.soundmeter.utils.location

/**
 * Only ERROR is produced here, by cancelAll when called with code 2.
 */
enum class LocationError {
    PROVIDER, PERMISSION, ERROR
}
