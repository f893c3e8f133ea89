/*
 * Fragment base that logs creation and destruction, can swallow touches on its root view, and
 * applies status-bar padding and back-button visibility from its arguments before calling
 * onViewInflated. Its lifecycle methods are final, so subclasses react only through
 * onViewInflated.
 */
package com.brivaza.base.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brivaza.base.ui.LoadingHelper
import com.brivaza.base.utils.Logger
import com.brivaza.base.utils.StatusBarUtils
import com.melladex.soundmeter.R

abstract class BaseFragment(val consumeTouch: Boolean = true) : Fragment() {
  val logger: Logger = Logger().apply {
    tag = this@BaseFragment.javaClass.simpleName.run {
      // Caps the tag at 23 characters, so a 30-character class name keeps only its first 23.
      if (length > 23) {
        substring(0, 23)
      } else {
        this
      }
    }
    // Starts disabled, so the lifecycle log calls below stay off unless enabled is changed.
    enabled = false
  }

  val loadingHelper = LoadingHelper()

  var onFinish: (() -> Boolean)? = null

  fun show(manager: FragmentManager, containerId: Int) {
    // Replaces whatever fragment is in containerId; commit throws if it is called after the
    // manager has saved state.
    manager.beginTransaction().replace(containerId, this).commit()
  }

  fun showLoadingDialog(delayMillis: Long? = null, cancelable: Boolean = false) {
    loadingHelper.show(this, delay = delayMillis, cancelable = cancelable)
  }

  open fun onViewInflated() {
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logger.log(javaClass.simpleName + " onCreate")
  }

  final override fun onDestroy() {
    super.onDestroy()
    logger.log(javaClass.simpleName + " onDestroy")
  }

  final override fun onPause() {
    super.onPause()
  }

  final override fun onResume() {
    super.onResume()
  }

  final override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Hides any loading dialog before the state is saved.
    loadingHelper.dismiss()
  }

  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (consumeTouch) {
      view.setOnTouchListener(ConsumeTouchListener())
    }
    arguments?.run {
      if (getBoolean(Keys.KEY_PADDING_STATUS_BAR.name, false)) {
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
      }
    }
    view.findViewById<View>(R.id.top_back)?.let {
      // The back button is shown unless KEY_SHOW_BACK is explicitly false, and a missing arguments
      // bundle also counts as shown.
      it.visibility = if (arguments?.getBoolean(Keys.KEY_SHOW_BACK.name, true) != false)
        View.VISIBLE else View.GONE // show back button default
    }
    view.findViewById<View>(R.id.top_back)?.setOnClickListener(BaseClickListener(1, this))
    onViewInflated()
  }

  enum class Keys { KEY_SHOW_BACK, KEY_PADDING_STATUS_BAR }
}
