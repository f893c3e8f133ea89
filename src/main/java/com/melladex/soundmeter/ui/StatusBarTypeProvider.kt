/*
 * Lets a screen declare the status bar style it wants applied.
 */
package com.melladex.soundmeter.ui

interface StatusBarTypeProvider {

    val statusBarType: TransStatusBar
}
