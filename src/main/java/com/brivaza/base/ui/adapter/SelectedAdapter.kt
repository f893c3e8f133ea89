/*
 * Holds the selection modes: SINGLE and MULTIPLE turn editMode on, and NONE turns it off.
 */
package com.brivaza.base.ui.adapter

class SelectedAdapter() {
  enum class MODE(val editMode: Boolean) {
    SINGLE(true),
    MULTIPLE(true),
    NONE(false);
  }
}
