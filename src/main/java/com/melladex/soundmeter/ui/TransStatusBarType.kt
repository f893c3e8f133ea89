/*
 * Marker type for status bar styles: BaseActivity skips styling for DEFAULT, and TRANS_NO_PADDING
 * is transparent without padding.
 */
package com.melladex.soundmeter.ui

interface TransStatusBarType {

    companion object CONSTANTS {

        val DEFAULT = object : TransStatusBarType {

        }

        val TRANS_NO_PADDING = TransStatusBar("TRANS_NO_PADDING", addStatusBarPadding = false)
    }
}
