/*
 * Shows app recommendations by binding the recommendation container in its layout to a RecommendVM
 * through RecommendController. After binding, it asks the view model to load data for the
 * APP_RECOMMEND position.
 */
package com.melladex.soundmeter.ui.fragments

import android.view.View
import androidx.fragment.app.viewModels
import com.melladex.soundmeter.R
import com.melladex.soundmeter.repo.recommend.RecommendController
import com.melladex.soundmeter.repo.recommend.RecommendPostion
import com.melladex.soundmeter.repo.recommend.RecommendVM
import com.melladex.soundmeter.ui.BaseFragment2

class MyAppsFragment : BaseFragment2(R.layout.fm_my_apps) {

    /**
     * viewModels() scopes this view model to the fragment, so it outlives configuration changes.
     */
    val recommendViewModel: RecommendVM by viewModels()

    override fun initViewContent() {
        val activity = requireActivity()
        val root = requireView()
        val appLayout = root.findViewById<View>(R.id.layout_language_app_container)

        RecommendController.bind(
            activity,
            appLayout,
            recommendViewModel
        )

        recommendViewModel.loadData(RecommendPostion.APP_RECOMMEND)
    }
}
