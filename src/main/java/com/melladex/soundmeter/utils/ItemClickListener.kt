/*
 * Passes a row click to the adapter's onItemClick, with the stored position and its item.
 */
package com.melladex.soundmeter.utils

import android.view.View

class ItemClickListener<T>(val adapter: SimpleAdapter<T>, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClick?.invoke(position, adapter.items[position])
    }
}
