package com.melladex.soundmeter.bean

/**
 * One level reading: db at time (ms since epoch).
 */
class DbData(val db: Int, val time: Long)
