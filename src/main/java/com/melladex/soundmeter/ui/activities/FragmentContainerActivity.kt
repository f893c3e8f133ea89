/*
 * Hosts one fragment whose class name arrives as an intent extra, with an optional arguments
 * bundle, and closes itself when that fragment reports a result. The companion's open builds such
 * an intent for the noise history fragment, putting a back-button flag in the bundle. initViews
 * reads both extras back, creates the fragment through the fragment manager's factory and adds it
 * to the container view.
 */
package com.melladex.soundmeter.ui.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.BaseActivity
import com.melladex.soundmeter.ui.BaseFragment2
import com.melladex.soundmeter.ui.fragments.NoiseHistoryFragment
import com.melladex.soundmeter.utils.startActivityWithIntent

class FragmentContainerActivity : BaseActivity() {

    companion object {

        fun open(activity: FragmentActivity) {
            activity.startActivityWithIntent(FragmentContainerActivity::class.java) {
                it.putExtra("KEY_BUNDLE", Bundle().apply {
                    putBoolean("KEY_SHOW_BACK", true)
                })
                it.putExtra("KEY_FRAGMENT", NoiseHistoryFragment::class.java.name)
            }
        }

        const val NO_FLAGS = 0;

    }

    override val layoutId: Int
        get() = R.layout.activity_fragment_container

    override fun initViews() {

        // Without a fragment class name there is nothing to host, so the activity finishes at
        // once.
        val key = intent.getStringExtra("KEY_FRAGMENT")
        if (key == null) {
            finish()
            return
        }
        val bundle = intent.getBundleExtra("KEY_BUNDLE")

        val ff = supportFragmentManager.fragmentFactory
        // The cast throws if the named class is not a BaseFragment2.
        val fragment = ff.instantiate(classLoader, key) as BaseFragment2

        // A missing bundle leaves the fragment's arguments unset.
        bundle?.apply {
            fragment.arguments = this
        }

        // the hosted fragment's result closes this container
        fragment.onResultCallback = {
            finish()
            true
        }

        // The fragment is added with no tag into the layout's container view.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fm_fragment_container,
                fragment,
                null
            )
            .commit()

    }
}
