package com.brivaza.base.utils

import android.graphics.PointF

/**
 * Adapts a Boolean callback to a (Boolean, PointF) listener. The point is dropped.
 */
class TouchHelperBindTouch(val callback:(Boolean)->Unit):(Boolean,PointF)->Unit {
    override fun invoke(p1: Boolean, p2: PointF) {
        callback.invoke(p1)
    }
}
