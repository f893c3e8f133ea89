/*
 * Activity base whose content view is a ViewBinding, inflated by reflection from the first type
 * argument of the nearest parameterized superclass.
 */
package com.brivaza.base.ui.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST")
abstract class VBActivity<VB : ViewBinding> : BaseActivity() {
  companion object {
    const val DEFAULT_FLAG = 0
  }

  val binding: VB by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Walk up the class hierarchy to the first parameterized superclass
    var clazz: Class<*> = javaClass
    var superClass: Type? = null
    // Stops at the first parameterized superclass or at the top of the hierarchy; reaching the top
    // without finding one makes the !! below throw.
    while (run { superClass = clazz.genericSuperclass; superClass !is ParameterizedType }) {
      clazz = clazz.superclass ?: break
    }
    val type = (superClass as ParameterizedType?)?.actualTypeArguments!![DEFAULT_FLAG]
    val method = (type as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
    method.invoke(null, layoutInflater) as VB
  }

  final override fun createContentView(): View {
    return binding.root
  }
}
