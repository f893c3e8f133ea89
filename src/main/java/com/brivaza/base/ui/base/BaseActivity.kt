/*
 * Sets up window styling, the content view and the back button, then hands off to initView, and
 * shows or hides a loading dialog according to a LoadState. onCreate is final, so subclasses
 * supply their view through createContentView and their setup through initView, which runs last. A
 * process-wide flag limits the relaunch after a state restore to once.
 */
package com.brivaza.base.ui.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivaza.base.ui.LoadingConfig
import com.brivaza.base.ui.LoadingHelper
import com.brivaza.base.utils.StatusBarUtils
import com.brivaza.vms.LoadState
import com.melladex.soundmeter.R

abstract class BaseActivity : AppCompatActivity() {
  companion object {
    /**
     * Shared by every subclass for the life of the process; once it is true, later restores skip
     * the relaunch.
     */
    var sRestored = false
  }

  open fun createContentView(): View? = null
  val loadingHelper = LoadingHelper()

  fun showLoadingDialog(delayMillis: Long? = null, cancelable: Boolean = false) {
    // Skips the show while the activity is finishing or after the fragment manager has saved its
    // state.
    if (isFinishing || supportFragmentManager.isStateSaved) {
      return
    }
    loadingHelper.pendingShow = true
    // A null delayMillis falls back to the helper's own delayMillis.
    loadingHelper.startShow(supportFragmentManager, lifecycleScope, delay = delayMillis
        ?: loadingHelper.delayMillis, cancelable = cancelable)
  }

  fun processLoadState(state: LoadState) {
    if (state == LoadState.LOADING) showLoadingDialog() else loadingHelper.dismiss()
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null && !sRestored) {
      // Relaunch through the launch intent once after the activity is recreated from saved state
      packageManager.getLaunchIntentForPackage(packageName)?.apply {
        putExtra("KEY_SYNC_DATA", true)
        putExtra("KEY_START_MAIN", false)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(this)
      }
      sRestored = true
    }
    LoadingConfig.DEFAULT.let { config ->
      if (config != LoadingConfig.EMPTY) {
        // Lays content out under the status bar and makes the bar transparent; the padding set
        // below decides whether content is pushed below the bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val target = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        if (config.dimBehind) {
          target.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        } else {
          target.setPadding(0, 0, 0, 0)
        }
        if (config.cancelable) {
          window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
      }
    }

    val contentView = createContentView()
    if (contentView != null) {
      setContentView(contentView)
    }
    // Any view with id top_back finishes this activity through BaseClickListener kind 0.
    findViewById<View>(R.id.top_back)?.setOnClickListener(BaseClickListener(0, this))
    initView()
  }

  abstract fun initView()
  final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    try {
      super.onRestoreInstanceState(savedInstanceState)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
