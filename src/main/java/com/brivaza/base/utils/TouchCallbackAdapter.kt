package com.brivaza.base.utils

import android.graphics.PointF

/**
 * Adapts a Boolean callback to a (Boolean, PointF) listener. The point is dropped.
 */
class TouchCallbackAdapter(val callback:(Boolean)->Unit):(Boolean,PointF)->Unit {
    override fun invoke(value: Boolean, point: PointF) {
        callback.invoke(value)
    }
}
