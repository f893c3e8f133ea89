/*
 * Redraws the recommendation section each time the list LiveData emits. A non-empty list sets the
 * title, fills the grid, shows the close button and hides the empty text. Anything else clears the
 * grid and shows the empty state.
 */
package com.melladex.soundmeter.repo.recommend

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.SimpleAdapter

class RecommendObserver(val container: View, val recommendAdapter:SimpleAdapter<ReCommendApp>):Observer<RecommendAppList?> {
    override fun onChanged(value: RecommendAppList?) {

        // A null value, a null `appsList` and an empty `appsList` all fail this check and take the
        // else branch.
        if (value?.appsList?.isNotEmpty() == true) {
            // This local shadows the property, so the lines below use `this.container` to reach
            // the outer view.
            val container = container.findViewById<TextView>(R.id.tv_recommad_title)
            container.text = value.windowName
            this.container.visibility = View.VISIBLE
            recommendAdapter.setData(value.appsList)
            val emptyView = this.container.findViewById<TextView>(R.id.tv_empty)
            emptyView.visibility = View.GONE
            this.container.findViewById<View>(R.id.iv_close_recommend).visibility = View.VISIBLE
        } else {
            // The container stays; its apps and the close button go (after a close or a refused load).
            recommendAdapter.setData(emptyList())
            this.container.findViewById<View>(R.id.iv_close_recommend).visibility = View.GONE
            val emptyView = this.container.findViewById<TextView>(R.id.tv_empty)
            emptyView.visibility = View.VISIBLE
        }
    }
}
