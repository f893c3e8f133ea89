/*
 * Labels a value by its toString, so a null value yields "null".
 */
package com.brivaza.base.ui.dialogs

private class SelectListCreateLabel<T> : Function1<@ParameterName(name = "data") T, String> {

    override fun invoke(data: T) = data.toString()

}
