package com.melladex.soundmeter.repo.recommend

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.SimpleAdapter

class RecommendObserver(val container: View, val recommendAdapter:SimpleAdapter<Any>):Observer<RecommendAppList?> {
    override fun onChanged(value: RecommendAppList?) {

        // A null value, a null list and an empty list all take the empty-view branch.
        if (value?.appsList?.isNotEmpty() == true) {
            // This local shadows the property. this.container is the outer view whose visibility
            // changes.
            val container = container.findViewById<TextView>(R.id.tv_recommad_title)
            container.text = value.windowName
            this.container.visibility = View.VISIBLE
            recommendAdapter.setData(value.appsList)
            val emptyView = this.container.findViewById<TextView>(R.id.tv_empty)
            emptyView.visibility = View.GONE
        } else {
            // The container's visibility and the adapter's items are left as they were.
            val emptyView = this.container.findViewById<TextView>(R.id.tv_empty)
            emptyView.visibility = View.VISIBLE
        }
    }
}
