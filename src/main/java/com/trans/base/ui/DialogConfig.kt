package com.trans.base.ui

import android.graphics.drawable.Drawable

/**
 * Window settings applied by BaseDialog; a null value keeps the window's own.
 */
class DialogConfig(
    var width: Int? = null,
    var height: Int? = null,
    var gravity: Int? = null,
    var cancelable: Boolean = true,
    var canceledOnTouchOutside: Boolean? = null,
    var dimAmount: Float? = null,
    var background: Drawable? = null
)
