/*
 * Handles a click by kind, casting target to the type each branch needs: finish an activity, send
 * back to a fragment's activity, clear a RecommendVM list, call backPressed, or close a
 * BaseFragment2.
 */
package com.brivaza.base.ui.base

import android.view.View
import androidx.fragment.app.FragmentManager
import com.melladex.soundmeter.repo.recommend.RecommendVM
import com.melladex.soundmeter.ui.BaseFragment2

class BaseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        target as BaseActivity
        target.finish()
      }
      1 -> {
        target as BaseFragment
        target.requireActivity().onBackPressed()
      }
      2 -> {
        target as RecommendVM
        target.recommendList.value = null
        target.currentPosition?.close()
      }
      3 -> {
        target as com.melladex.soundmeter.ui.BaseActivity
        target.backPressed()
      }
      else -> {
        target as BaseFragment2
        if (target.isAdded) {
          if (!target.isStateSaved) {
            if (target.onResultCallback?.invoke() != true) {
              target.parentFragmentManager.apply {
                if (target.stateIndex >= 0) {
                  popBackStack(target.stateIndex,
                      FragmentManager.POP_BACK_STACK_INCLUSIVE)
                  target.stateIndex = -1
                } else {
                  beginTransaction().remove(target).commitAllowingStateLoss()
                }
                target.stateIndex = -1
              }
            }
          }
        }
      }
    }
  }
}
