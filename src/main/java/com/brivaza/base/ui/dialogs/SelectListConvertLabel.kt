/*
 * Labels any value by its toString; a null value yields the text "null".
 */
package com.brivaza.base.ui.dialogs

private class SelectListConvertLabel<T> : Function1<@ParameterName(name = "data") T, String> {

    override fun invoke(data: T): String {
        return data.toString()
    }

}
