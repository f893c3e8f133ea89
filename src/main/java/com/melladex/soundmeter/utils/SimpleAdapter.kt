/*
 * Drives a RecyclerView from one list. Each view is inflated from layoutId by creator, wrapped
 * into a SimpleViewHolder by factory, and bound to items[position].
 */
package com.melladex.soundmeter.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SimpleAdapter<T>(layoutId: Int, val factory: (viewType: Int, view: View) -> SimpleViewHolder<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<T>()

    val creator = getDefaultCreator(layoutId)
    var onItemClick: (Function2<Int, T, Unit>)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from factory, which returns SimpleViewHolder<T>, so this unchecked
        // cast holds.
        val viewHolder = holder as SimpleViewHolder<T>
        val item = items[position]
        viewHolder.bind(item)
        // A new listener is set on each bind, so after a rebind it carries the holder's new
        // position.
        viewHolder.itemView.setOnClickListener(ItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = creator.invoke(parent)
        return factory(viewType, view)
    }

    /**
     * Replaces the list and redraws all rows; changes made straight to items need their own notify
     * call.
     */
    fun setData(datas: List<T>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    companion object {
        // Inflates the given layout as the item view.
        fun getDefaultCreator(layoutId: Int): (ViewGroup) -> View = { parent ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    }
}
