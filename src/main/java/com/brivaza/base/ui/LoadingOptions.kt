/*
 * Concrete loading settings: cancelable can change later, while dimBehind is fixed.
 */
package com.brivaza.base.ui

class LoadingOptions(
    var cancelable: Boolean = false,
    val dimBehind: Boolean = false
) : LoadingConfig()
