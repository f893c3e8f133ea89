/*
 * Routes a click to one of six actions chosen by kind, casting target and payload to the types
 * that branch expects, so a mismatched pairing throws ClassCastException when clicked. The
 * branches install an APK file, run a dialog button's handler and dismiss the dialog, dismiss a
 * rationale dialog and finish its ChainTask, or delete a history bean through a view model.
 */
package com.brivaza.base.ui.activity

import android.view.View
import com.brivaza.base.ui.dialogs.ConfirmDialog
import com.permissionx.guolindev.request.ChainTask
import com.melladex.soundmeter.repo.history.HearingHistoryBean
import com.melladex.soundmeter.repo.history.NoiseHistoryBean
import com.melladex.soundmeter.ui.activities.HearingHistoryActivity
import com.melladex.soundmeter.ui.dialogs.ConfirmDialog2
import com.melladex.soundmeter.ui.fragments.NoiseHistoryFragment
import app.AppContext
import com.gartano.downloader.storage.StorageUtils
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/**
 * kind values 0 to 4 each select their own branch; any other value, negative ones included, falls
 * through to the NoiseHistoryFragment deletion.
 */
class DispatchClickListener(val target: Any, val kind: Int, val payload: Any) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        val apkInfo = target as ApkInfo
        val activity = payload as InstallWxApkActivity
        // When the file no longer exists, installation is skipped and the activity runs tryParse
        // instead.
        if (!apkInfo.file.exists()) {
          activity.tryParse()
          return
        }
        StorageUtils.installApk(activity, AppContext.fileProviderAuthority, apkInfo.file)
      }
      1 -> {
        val button = target as ConfirmDialog.ButtonConfig
        val fragment = payload as ConfirmDialog
        button.clickHandler?.invoke()
        // Unlike kind 4, which always dismisses, this branch dismisses only when dismissOnClick is
        // set.
        if (button.dismissOnClick) {
          fragment.dismiss()
        }
      }
      2 -> {
        val fragment = target as RationaleDialogFragment
        val task = payload as ChainTask
        fragment.dismiss()
        task.finish()
      }
      3 -> {
        val activity = target as HearingHistoryActivity
        val bean = payload as HearingHistoryBean
        activity.viewModel.delete(bean)
      }
      4 -> {
        val button = target as ConfirmDialog2.ButtonConfig
        val fragment = payload as ConfirmDialog2
        button.listener?.invoke()
        fragment.dismiss()
      }
      else -> {
        val fragment = target as NoiseHistoryFragment
        val bean = payload as NoiseHistoryBean
        fragment.viewModel.delete(bean)
      }
    }
  }
}
