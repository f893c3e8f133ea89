/*
 * Adapts a Kotlin function into a LiveData Observer that receives each value.
 */
package com.brivaza.base.ui.activity

import androidx.lifecycle.Observer

class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T> {
  override fun onChanged(value: T) {
    function.invoke(value)
  }
}
