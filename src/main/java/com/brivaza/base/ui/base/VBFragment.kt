package com.brivaza.base.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import core.VbHolder
import java.lang.reflect.ParameterizedType

/**
 * @param consumeTouch 不让view下层的touch事件产生逃逸
 */
abstract class VBFragment<VB : ViewBinding>(consumeTouch: Boolean = true) :
  BaseFragment(consumeTouch), VbHolder<VB> {
  override var binding: VB? = null

  final override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Scans the type arguments for the first ViewBinding class, so VB need not be the first
   * parameter. Walks up past non-generic subclasses to the parameterized superclass.
   */
  final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Pick the first type argument that is a ViewBinding class
    var clazz: Class<*> = javaClass
    while (clazz.genericSuperclass !is ParameterizedType) clazz = clazz.superclass
    val type =
      (clazz.genericSuperclass as ParameterizedType).actualTypeArguments.run {
        var i = 0
        if (isEmpty()) {
          return@run null
        }
        do {
          val rt = this[i] as? Class<*>
          if (rt != null && ViewBinding::class.java.isAssignableFrom(rt)) {
            return@run rt
          }
        } while (++i < size)
        return@run null
      }
    (type as? Class<*>)!!.apply {
      val method = getDeclaredMethod("inflate",
          LayoutInflater::class.java,
          ViewGroup::class.java,
          Boolean::class.java)
      @Suppress("UNCHECKED_CAST")
      binding = method.invoke(null, layoutInflater, container, false) as VB
    }
    return binding?.root
  }
}
