// Stand-in for the KACE runtime (view lookup cache of the KACE Kotlin compiler plugin), which no
// registry serves: only the members this project calls.
package com.kanyun.kace

import android.view.View

interface AndroidExtensionsBase {
    fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, id: Int, viewClass: Class<T>): T?
}
