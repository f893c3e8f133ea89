package com.brivaza.base.ui.base

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Swallows every touch so it does not reach the views below. */
class ConsumeTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
