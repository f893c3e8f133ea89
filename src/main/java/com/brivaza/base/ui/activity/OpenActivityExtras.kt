/*
 * An intent initializer that writes the extras FragmentContainerActivity reads: the optional
 * title, the argument bundle and the fragment class name.
 */
package com.brivaza.base.ui.activity

import android.content.Intent
import android.os.Bundle
import com.brivaza.base.ui.base.BaseFragment

internal class OpenActivityExtras(
    private val title: String?,
    private val arguments: Bundle,
    private val className: Class<BaseFragment>,
) : (Intent) -> Unit {
    companion object {
        const val KEY_ACTIVITY_TITLE = "KEY_ACTIVITY_TITLE"
        const val KEY_BUNDLE = "KEY_BUNDLE"
        const val KEY_FRAGMENT = "KEY_FRAGMENT"
    }

    override fun invoke(intent: Intent) {
        title?.let {
            intent.putExtra(KEY_ACTIVITY_TITLE, title)
        } ?: run {
            // With no title, the caller's own Bundle is changed to set KEY_SHOW_BACK to true.
            arguments.putBoolean("KEY_SHOW_BACK", true)
        }

        intent.putExtra(KEY_BUNDLE, arguments)
        intent.putExtra(KEY_FRAGMENT, className.name)
    }
}
