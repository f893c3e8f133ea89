/*
 * Base holder whose subclasses fill their views for one item in bind.
 */
package com.melladex.soundmeter.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
