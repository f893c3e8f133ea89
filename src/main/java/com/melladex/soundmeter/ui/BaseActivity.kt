/*
 * Base screen that applies a status bar style, sends hardware volume keys to the media stream,
 * inflates a layout chosen by the subclass and wires an optional top back button. It also reports
 * pause and resume to Umeng analytics. Subclasses supply layoutId and initViews, while loading
 * dialogs and cached view lookups are handed to helpers owned by each instance.
 */
package com.melladex.soundmeter.ui

import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl
import com.umeng.analytics.MobclickAgent
import com.melladex.soundmeter.R

abstract class BaseActivity : AppCompatActivity(),
    StatusBarTypeProvider,
    LoadingCapable,
    AndroidExtensionsBase {

    companion object {
        const val FLAG_NONE = 0
    }

    private val loadingHelper = LoadingHelper()

    private val kaceHolder = AndroidExtensionsImpl()

    /**
     * The default is the transparent style with no top padding; override this to change how
     * onCreate styles the window.
     */
    override val statusBarType: TransStatusBar
        get() = TransStatusBarType.CONSTANTS.TRANS_NO_PADDING

    abstract val layoutId: Int

    abstract fun initViews()

    open fun onTopBackClick() {
        finish()
    }

    fun backPressed() {
        onBackPressed()
    }

    override fun showLoading(delayMillis: Long?, cancelable: Boolean) {
        loadingHelper.show(this, delayMillis, cancelable)
    }

    override fun hideLoading() {
        loadingHelper.hide()
    }

    /**
     * The steps run in a fixed order: window styling, volume stream, layout inflation, back button
     * wiring, then initViews, so initViews can rely on the inflated views being present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarType.takeIf { it != TransStatusBarType.DEFAULT }?.apply(this)
        volumeControlStream = AudioManager.STREAM_MUSIC
        setContentView(layoutId)
        findViewById<View?>(R.id.top_back)?.setOnClickListener { onTopBackClick() }
        initViews()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, viewId: Int, viewType: Class<T>): T? {
        return kaceHolder.findViewByIdCached(owner, viewId, viewType)
    }
}
