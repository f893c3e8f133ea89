/*
 * Hosts the BaseFragment named in the launching intent. It reads the fragment class name, the
 * optional argument bundle and the optional title that OpenActivityExtras writes. It then creates
 * the fragment through the fragment factory and shows it in fm_fragment_container. A missing class
 * name finishes the activity at once. A keyboard layout listener is attached to the content view
 * before the extras are read, and the fragment's onFinish closes the activity.
 */
package com.brivaza.base.ui.activity

import android.view.View
import android.widget.FrameLayout
import com.brivaza.base.databinding.ActivityFragmentContainerBinding
import com.brivaza.base.ui.base.BaseFragment
import com.brivaza.base.ui.base.VBActivity
import com.brivaza.base.utils.ContentLayoutHelper
import com.brivaza.base.utils.KeyboardLayoutListener
import com.melladex.soundmeter.R

internal class FragmentContainerActivity : VBActivity<ActivityFragmentContainerBinding>() {
    override fun initView() {
        ContentLayoutHelper().apply {
            activity = this@FragmentContainerActivity
            // The first child of android.R.id.content is the root of the activity's own layout.
            contentView = findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            contentView!!.viewTreeObserver
                .addOnGlobalLayoutListener(KeyboardLayoutListener(this))
            decorParams = contentView!!.layoutParams as FrameLayout.LayoutParams
        }

        val fragmentName = intent.getStringExtra(OpenActivityExtras.KEY_FRAGMENT) ?: run {
            finish()
            return
        }

        val arguments = intent.getBundleExtra(OpenActivityExtras.KEY_BUNDLE)
        val title = intent.getStringExtra(OpenActivityExtras.KEY_ACTIVITY_TITLE)
        when (title) {
            // Without a title, the whole title container is hidden.
            null -> binding.container.visibility = View.GONE
            else -> binding.container.run {
                visibility = View.VISIBLE
                binding.title.text = title
            }
        }
        // instantiate throws if the name is not a loadable class, and the cast throws if that
        // class is not a BaseFragment.
        val fragment = supportFragmentManager
            .fragmentFactory
            .instantiate(
                classLoader,
                fragmentName,
            ) as BaseFragment

        arguments?.let { b -> fragment.arguments = b }
        fragment.onFinish = {
            finish()
            true
        }
        fragment.show(supportFragmentManager, R.id.fm_fragment_container)
    }
}
