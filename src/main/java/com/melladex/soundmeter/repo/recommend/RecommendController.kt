/*
 * Connects a recommendation grid inside `container` to a `RecommendVM`. It builds the adapter and
 * its click action, then registers a `RecommendObserver` that switches the section between list
 * and empty states. It also sets up the close button and a 3-column RecyclerView.
 */
package com.melladex.soundmeter.repo.recommend

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivaza.base.ui.base.BaseClickListener
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.SimpleAdapter

object RecommendController {
    fun bind(owner: FragmentActivity, container: View, vm: RecommendVM) {
        // Each grid cell is inflated from `item_app_recommend`, with cell creation handed to
        // `RecommendAdapterCreator`.
        val recommendAdapter = SimpleAdapter<ReCommendApp>(R.layout.item_app_recommend, RecommendAdapterCreator(container))
        val recommendItemClick = RecommendClickAction(container)
        recommendAdapter.onItemClick = recommendItemClick
        // The observer is bound to the owner's lifecycle, so it gets updates only while the owner
        // is started and is removed when the owner is destroyed.
        vm.recommendList.observe(owner,
            RecommendObserver(
                container,
                recommendAdapter
            )
        )
        // Hidden until RecommendObserver shows a list.
        container.findViewById<AppCompatImageView>(R.id.iv_close_recommend).visibility = View.GONE
        // Clears the list (the observer then hides it) and counts the close.
        container.findViewById<AppCompatImageView>(R.id.iv_close_recommend).setOnClickListener(BaseClickListener(2, vm))
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).adapter = recommendAdapter
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).layoutManager = GridLayoutManager(container.context, 3)
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).addItemDecoration(GridSpacingDecoration().apply {
            // The 20dp gap is converted to pixels for the current screen density.
            spacing = AndroidUtils.dpToPx(20)
            edge = 1
        })
        // With nested scrolling off, the grid does not scroll on its own and moves with its
        // scrolling parent.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).isNestedScrollingEnabled = false

    }
}
