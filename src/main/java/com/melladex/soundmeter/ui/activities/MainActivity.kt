/*
 * Hosts the main screen: a bottom TabLayout whose tabs line up one-to-one with fragments held in
 * fms, which switchTab shows and hides inside home_container. initViews builds the tab list,
 * inflates a custom view for each tab and creates every fragment up front. It then shows the
 * default tab, asks for an update check and observes MainVm for a version to offer in an update
 * dialog. switchTab keeps currentFragment and currentDelegate in step, so only the visible
 * fragment reaches RESUMED and the status bar style is reapplied only when it changes.
 */
package com.melladex.soundmeter.ui.activities

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import com.trans.base.ui.DialogConfig
import com.melladex.soundmeter.R
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.AuditVersionManager
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.StatusBarTypeProvider
import com.melladex.soundmeter.ui.TransStatusBar
import com.melladex.soundmeter.ui.TransStatusBarType
import com.melladex.soundmeter.ui.dialogs.ExitAppDialog
import com.melladex.soundmeter.ui.dialogs.UpdateDialog
import com.melladex.soundmeter.ui.fragments.HearingFragment
import com.melladex.soundmeter.ui.fragments.MyAppsFragment
import com.melladex.soundmeter.ui.fragments.NoiseCheckFragment
import com.melladex.soundmeter.ui.fragments.SettingFragment
import com.melladex.soundmeter.vms.MainVm

class MainActivity : BaseActivity() {
    /**
     * Holds fragments in tab order, so a tab position is also an index here; it is filled only in
     * initViews, so switchTab must not run before that.
     */
    lateinit var fms: java.util.ArrayList<Fragment>
    private var currentFragment: Fragment? = null

    private val mainVm by viewModels<MainVm>()

    override val layoutId: Int
        get() = R.layout.activity_main

    override fun initViews() {
        val tabList =
            mutableListOf(
                TabItem(R.drawable.svg_ic_dashboard, "分贝", { NoiseCheckFragment() }),
                TabItem(R.drawable.svg_hear, "纯音检测", { HearingFragment() }),
                TabItem(R.drawable.svg_app, "工具箱", { MyAppsFragment() }),
                TabItem(R.drawable.svg_ic_setting, "设置", { SettingFragment() }),
            )
        // the audit build has no toolbox tab
        if (AuditVersionManager.isAuditVersion()) tabList.removeAt(2)

        // Each pass appends one fragment right after adding its tab, so after the audit removal
        // the settings fragment sits at index 2, matching its tab.
        fms = arrayListOf()
        tabList.forEach { item ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, findViewById(R.id.tab_main), false)  //  布局对象
            val tab = findViewById<TabLayout>(R.id.tab_main)
            val tabHome = findViewById<TabLayout>(R.id.tab_main).newTab()
            tabHome.customView = tabView
            // Only the first tab added is selected, because tabCount is zero just for that call.
            tab.addTab(tabHome, tab.tabCount == 0)
            with(tabView) {
                findViewById<AppCompatImageView>(R.id.icon_tab).setImageResource(item.iconRes)
                findViewById<TextView>(R.id.tv_tab).text = item.title
                fms.add(item.fragmentCreater.invoke())
            }
        }

        findViewById<TabLayout>(R.id.tab_main).addOnTabSelectedListener(MainTabListener(this))
        // This first call always gets past the lifecycle guard, because currentFragment is still
        // null.
        switchTab(DEFAULT_TAB)

        AppConfig.checkUpdate()
        // Each emission shows a new non-cancelable full-screen UpdateDialog; a null version throws
        // at the non-null assertion below.
        mainVm.versionLiveData.observe(this@MainActivity) { version ->
            val dialogConfig = DialogConfig()
            dialogConfig.cancelable = false
            dialogConfig.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogConfig.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogConfig.background = ColorDrawable(0x55000000)

            UpdateDialog().also {
                it.dialogConfig = dialogConfig
                it.appVersion = version!!
            }.show(supportFragmentManager, "update")
        }

        val scaleAnimation = ScaleAnimation(1f, 1f, 0.5f, 0.5f)
        findViewById<TabLayout>(R.id.tab_main).setAnimation(scaleAnimation)
    }

    fun switchTab(i: Int) {
        // Once a fragment is showing, switches are ignored unless the activity is RESUMED.
        if (lifecycle.currentState != Lifecycle.State.RESUMED && currentFragment != null)
            return

        // An index past the end gives null: nothing is shown, the old fragment is still hidden and
        // currentFragment becomes null, as with switchTab(3) when the audit build leaves three
        // fragments.
        val fragment = if (fms.size > i) fms[i] else null
        if (fragment == currentFragment)
            return
        if (fragment != null) {
            // A fragment that is already added is only raised to RESUMED and shown; a new one is
            // added to home_container first.
            if (fragment.isAdded) {
                supportFragmentManager.commit {
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    show(fragment)
                }
            } else {
                supportFragmentManager.commit {
                    add(R.id.home_container, fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    show(fragment)
                }
            }
        }

        currentFragment?.also { old ->
            supportFragmentManager.commit {
                // Capping the hidden fragment at STARTED pauses it while it stays added and keeps
                // its state.
                setMaxLifecycle(old, Lifecycle.State.STARTED)
                hide(old)
            }
        }
        currentFragment = fragment
        val provider = fragment as? StatusBarTypeProvider
        // A fragment implementing StatusBarTypeProvider chooses its own style; otherwise the
        // activity default is used.
        val type = provider?.statusBarType ?: statusBarType
        if (type != currentDelegate) {
            type.apply(this)
            currentDelegate = type
        }
    }

    /**
     * Starts as the activity default, so showing a fragment without its own style does not reapply
     * it.
     */
    private var currentDelegate: TransStatusBarType = statusBarType

    override val statusBarType: TransStatusBar get() = TransStatusBarType.CONSTANTS.TRANS_NO_PADDING

    override fun onBackPressed() {
        // Enabled dispatcher callbacks get the press first; otherwise the exit dialog's exitAction
        // finishes the activity.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            val exitAppDialog = ExitAppDialog()
            exitAppDialog.exitAction = {
                finish()
            }
            exitAppDialog.show(supportFragmentManager, "exit_dialog")
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * The factory runs once per tab in initViews, so each tab owns a single fragment instance.
     */
    class TabItem(
        @DrawableRes val iconRes: Int,
        val title: String,
        val fragmentCreater: () -> Fragment
    )
}
