package com.melladex.soundmeter.repo.recommend

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.a0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melladex.soundmeter.R
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.SimpleAdapter

object RecommendController {
    /**
     * Each call adds another observer, close listener and item decoration to the same views, so
     * call once per container.
     */
    fun bind(owner: a0_2, container: View, vm: RecommendVM) {
        val recommendAdapter = SimpleAdapter<Any>(R.layout.item_app_recommend, recommendAdapterCreator(container))
        val recommendItemClick = recommendItemClick(container)
        recommendAdapter.setOnItemClick (recommendItemClick)
        vm.recommendList.observe(owner,
            RecommendObserver(
                container,
                recommendAdapter
            )
        )
        // Hidden here, so the close listener below only runs if something else makes the button
        // visible.
        container.findViewById<AppCompatImageView>(R.id.iv_close_recommend).visibility = View.GONE
        container.findViewById<AppCompatImageView>(R.id.iv_close_recommend).setOnClickListener {
            // This only increments the close count. The panel stays on screen and nothing is
            // reloaded.
            vm.currentPosition?.close()
        }
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).adapter = recommendAdapter
        // Three items per row.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).layoutManager = GridLayoutManager(container.context, 3)
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).addItemDecoration(q3.a_2().apply {
            a = AndroidUtils.dpToPx(20)
            b = 1
        })
        // The list does not take part in nested scrolling, so an enclosing scrolling parent moves
        // it with the rest of the page.
        container.findViewById<RecyclerView>(R.id.rv_recommond_apps).isNestedScrollingEnabled = false

    }
}
