/*
 * Shows details of an APK passed in the launching intent and lets the user install it. initView
 * starts tryParse, which asks for storage permission when the APK is a file URI and otherwise
 * hands the URI to the view model. The view model's infoResult then fills the info panel or shows
 * an error. A receiver registered for package added and replaced events also performs the install,
 * and onDestroy unregisters it.
 */
package com.brivaza.base.ui.activity

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.viewModels
import com.brivaza.base.databinding.ActivityInstallWxApkBinding
import com.brivaza.base.ui.base.VBActivity
import com.brivaza.base.utils.PermissionUtils
import com.brivaza.base.utils.requirePermissionWith

class InstallWxApkActivity : VBActivity<ActivityInstallWxApkBinding>() {
    val viewModel: InstallWechatApkVm by viewModels()
    private val installReceiver = AppInstallReceiver()

    override fun initView() {
        tryParse()

        // Clearing earlier observers from this owner keeps a repeated initView from attaching a
        // second loadState observer.
        viewModel.loadState.removeObservers(this)
        viewModel.loadState.observe(this, this::processLoadState)
        viewModel.infoResult.observe(this) { rest ->
            if (!rest.isSuccess) {
                showError(rest.msg) { finish() }
                return@observe
            }
            // A successful result is expected to carry a value, and the !! throws if it does not.
            val info = rest.value!!
            binding.error.visibility = View.GONE
            binding.containerInfo.visibility = View.VISIBLE
            binding.appIcon.setImageDrawable(info.icon)
            binding.appName.text = (info.appName)
            binding.version.text = (info.version)
            binding.packageName.text = (info.packageName)
            binding.btnInstall.setOnClickListener {
                installReceiver.installApkPackage(this, info)
            }
        }

        val filter = IntentFilter().also {
            it.addAction(Intent.ACTION_PACKAGE_ADDED)
            it.addAction(Intent.ACTION_PACKAGE_REPLACED)
            it.addCategory(Intent.CATEGORY_DEFAULT)
            it.addDataScheme("package")
        }
        registerReceiver(installReceiver, filter)
    }

    /**
     * The error view replaces the info panel, and clicking it runs action, for example finish or a
     * parse retry.
     */
    fun showError(msg: String, action: () -> Unit) {
        binding.error.text = msg
        binding.error.visibility = View.VISIBLE
        binding.containerInfo.visibility = View.GONE
        binding.error.setOnClickListener(ActionClickListener(0,action))

    }

    fun tryParse() {
        val uri = intent.data
        val intentType = intent.type
        // reading a file:// APK needs storage permission first
        if (uri?.scheme == ContentResolver.SCHEME_FILE &&
            !PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // InstallPermissionCallback reruns tryParse on a grant, or on a click of the error
            // view after a denial.
            requirePermissionWith(Manifest.permission.WRITE_EXTERNAL_STORAGE, result = InstallPermissionCallback(this))
            return
        }
        viewModel.loadData(uri)
    }

    override fun onBackPressed() {
        // If the main screen was never entered, back relaunches the app's launch activity with
        // sync and start-main extras instead of only closing this one.
        if(appState().mainEntered) {
            super.onBackPressed()
        } else {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                it.putExtra("KEY_SYNC_DATA",true)
                it.putExtra("KEY_START_MAIN",true)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(it)
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(installReceiver)
    }

}
