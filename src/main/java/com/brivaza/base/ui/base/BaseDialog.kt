/*
 * DialogFragment base that inflates its ViewBinding by reflection, applies DialogParams to the
 * window, and clears the binding when the view is destroyed. Its lifecycle callbacks are final, so
 * subclasses hook in only through onViewReady.
 */
package com.brivaza.base.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.brivaza.base.ui.LoadingHelper
import java.lang.reflect.ParameterizedType

/**
 * VB is inflated by reflection from the nearest parameterized superclass.
 */
open class BaseDialog<VB : ViewBinding>(config: DialogParams? = null) : DialogFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  var binding: VB? = null
  val config: DialogParams = config ?: DialogParams()

  open fun onViewReady(view: View) {
  }

  private val loadingHelper = LoadingHelper()
  val onDismissCallback: (() -> Unit)? = { }

  final override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDismissCallback?.invoke()
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  @Suppress("UNCHECKED_CAST")
  final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Walks up past non-generic subclasses (e.g. of ConfirmDialog) to the parameterized superclass.
    var clazz: Class<*> = javaClass
    // The first type argument of the nearest parameterized superclass must be the binding class,
    // with a static inflate(LayoutInflater, ViewGroup, Boolean).
    while (clazz.genericSuperclass !is ParameterizedType) clazz = clazz.superclass
    val type = (clazz.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    val method = (type as Class<*>).getDeclaredMethod("inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java)
    // Passing false leaves attaching the root to the DialogFragment.
    binding = method.invoke(null, layoutInflater, container, false) as VB
    return binding!!.root
  }

  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onViewReady(view)
  }

  final override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // A dialog recreated from saved state is dismissed instead of shown again, and the window
    // settings below are skipped.
    if (savedInstanceState != null) {
      dismiss()
      return
    }
    dialog?.window?.run {
      println("window= ${this.attributes}")
      val p = config
      this@BaseDialog.isCancelable = p.cancelable
      val lp = attributes
      // Each null DialogParams field keeps the window's current value; a non-null dimAmount also
      // turns on FLAG_DIM_BEHIND.
      p.width?.apply { lp.width = this }
      p.height?.apply { lp.height = this }
      p.gravity?.apply { lp.gravity = this }
      p.dimAmount?.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        lp.dimAmount = this
      }
      // Assigning attributes back is what applies the edited LayoutParams to the window.
      this.attributes = lp
      dialog?.setCanceledOnTouchOutside(p.canceledOnTouchOutside)
    }
  }
}
