/*
 * Mutable per-run flags for the side, running and stop; by default left and idle.
 */
package com.melladex.soundmeter.vms

data class DetectState (
    var left: Boolean = true,
    var running: Boolean = false,
    var stop : Boolean = false,
)
