/*
 * Shows the splash screen, asks for user agreement first when PrefsManager requires it, and only
 * then starts the app through enterApp. enterApp initialises the SDK, optionally reloads the audit
 * version and normal config, marks the view model ready and hands it the splash container. When
 * the view model's canShowLd emits true, the activity opens MainActivity unless told not to,
 * clears the container and finishes. onStart and onStop switch the view model's adEnabledLd on and
 * off.
 */
package com.melladex.soundmeter.ui.activities

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.trans.base.ui.DialogConfig
import com.melladex.soundmeter.App
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.AuditVersionManager
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.TransStatusBar
import com.melladex.soundmeter.ui.dialogs.UserAgreeDialog
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.color
import com.melladex.soundmeter.utils.dpToPx
import com.melladex.soundmeter.utils.startActivity
import com.melladex.soundmeter.utils.startActivityWithIntent
import com.melladex.soundmeter.vms.CSJSplashVm
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    val viewModel: CSJSplashVm by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_splash

    override fun initViews() {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        findViewById<TextView>(R.id.tv_app_name).text = PackageUtils.getAppName(this)
        // While agreement is pending, enterApp runs only from the agree action, and cancelling
        // finishes the activity.
        if (PrefsManager.needUserAgreement()) {
            UserAgreeDialog().apply {
                dialogConfig = DialogConfig().apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Not cancelable, so the dialog leaves only through agree or cancel.
                    cancelable = false
                    background = ColorDrawable(color(R.color.app_color_translucent))
                }
                actionAgree = {
                    val editor = PrefsManager.prefs.edit()
                    editor.putBoolean("userAgreeConfirm", true)
                    editor.commit()
                    enterApp()
                    false
                }
                actionCancle = {
                    finish()
                    false
                }
            }.show(supportFragmentManager, "useragree")
        } else {
            enterApp()
        }
        // Registered on both paths; an intent without KEY_START_MAIN counts as true and opens
        // MainActivity, while start() passes false so the splash just finishes back to its caller.
        viewModel.canShowLd.observe(this) {
            if (it) {
                if (intent.getBooleanExtra(KEY_START_MAIN, true)) {
                    startActivity(MainActivity::class.java)
                }
                // Empties the container filled by canShow before finishing.
                findViewById<FrameLayout>(R.id.cl_splash_container).removeAllViews()
                finish()
            }
        }
        Glide.with(this)
            .load(R.drawable.ic_launcher)
            .transform(CenterCrop(), RoundedCorners(dpToPx(16)))
            .into(findViewById<ImageView>(R.id.iv_app_icon))
    }

    fun enterApp() {
        App.app.initSdk()
        lifecycleScope.launch {
            // Defaults to true, so a normal launch reloads both before canShow; start() passes
            // false and skips the reload.
            if (intent.getBooleanExtra(KEY_SYNC_DATA, true)) {
                AuditVersionManager.load()
                AppConfig.refrehNormalConfig()
            }
            // Set before canShow so the view model sees the splash as ready when it decides.
            viewModel.splashReady = true
            viewModel.canShow(
                this@SplashActivity,
                findViewById<FrameLayout>(R.id.cl_splash_container)
            )
        }
    }

    // Home and back are swallowed while the splash is showing
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so super never handles it.
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onStart() {
        super.onStart()
        // postValue delivers asynchronously on the main thread, so the flag is true from start
        // until stop.
        viewModel.adEnabledLd.postValue(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.adEnabledLd.postValue(false)
    }

    override val statusBarType: TransStatusBar
        get() = TransStatusBar()

    companion object {
        const val KEY_START_MAIN = "KEY_START_MAIN"
        const val KEY_SYNC_DATA = "KEY_SYNC_DATA"
        // Reopens the splash from another activity with both extras false: no data reload and no
        // MainActivity afterwards.
        fun start(activity: Activity) {
            activity.startActivityWithIntent(SplashActivity::class.java) {
                it.putExtra(KEY_START_MAIN, false)
                it.putExtra(KEY_SYNC_DATA, false)
            }
        }
    }
}
