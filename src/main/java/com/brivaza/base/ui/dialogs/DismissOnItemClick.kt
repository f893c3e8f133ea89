/*
 * Each invocation dismisses the given SelectListDialog, ignoring which index or item was clicked.
 */
package com.brivaza.base.ui.dialogs

import com.brivaza.base.bean.ListItem

private class DismissOnItemClick<T : ListItem>(private val dialog: SelectListDialog<T>) : Function2<@ParameterName(name = "index") Int, @ParameterName(name = "bean") T, Unit> {

    override fun invoke(index: Int, bean: T) {
        dialog.dismiss()
    }

}
