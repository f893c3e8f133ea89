package com.brivaza.base.ui.adapter

import adapterdata.ActionData

/**
 * The kind of change that travels with the data in an ActionData.
 */
enum class AdapterDataAction {
  UPDATE,
  REMOVE,
  ADD;

  // The position is accepted but not stored in the result
  fun <T> createData(data: T, position: Int = -1): ActionData<T> {
    return ActionData(this, data)
  }
}
