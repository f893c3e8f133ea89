/*
 * A sealed set of loading-indicator settings. EMPTY carries no options, while the other three
 * presets differ in cancelable and dimBehind.
 */
package com.brivaza.base.ui

sealed class LoadingConfig {
    class EmptyLoadingConfig : LoadingConfig()
    companion object {
        val EMPTY = EmptyLoadingConfig()
        val DEFAULT = LoadingOptions(cancelable = true, dimBehind = true)
        val FULLSCREEN = LoadingOptions(cancelable = false, dimBehind = false)
        val CANCEL = LoadingOptions(cancelable = true, dimBehind = false)
    }
}
