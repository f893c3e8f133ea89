package com.brivaza.base.ui.base

/** Window settings applied by BaseDialog; a null value keeps the window's own. */
class DialogParams {
    var width: Int? = null
    var height: Int? = null
    var gravity: Int? = null
    var dimAmount: Float? = null
    var cancelable: Boolean = true
    var canceledOnTouchOutside: Boolean = true
}
