// Stand-in for the KACE runtime's cache: finds a view in an activity, fragment or view once and
// keeps it by id.
package com.kanyun.kace

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

class AndroidExtensionsImpl : AndroidExtensionsBase {
    private val cache = HashMap<Int, View>()

    override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, id: Int, viewClass: Class<T>): T? {
        val cached = cache[id]
        if (cached != null) return viewClass.cast(cached)
        val view: View? = when (owner) {
            is Activity -> owner.findViewById(id)
            is Fragment -> owner.view?.findViewById(id)
            is View -> owner.findViewById(id)
            else -> null
        }
        if (view != null) cache[id] = view
        return view?.let { viewClass.cast(it) }
    }
}
