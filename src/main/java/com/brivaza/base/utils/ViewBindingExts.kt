/*
 * Finds a ViewBinding class among the generic arguments of the receiver's superclass chain and
 * calls its static inflate(LayoutInflater) by reflection.
 */
package com.brivaza.base.utils

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the first ViewBinding type argument found on the receiver's generic superclasses, or null. */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateBindingWithGeneric(layoutInflater: LayoutInflater): VB? {
    var clazz: Class<*>? = javaClass
    // The receiver's direct generic superclass is checked first, so a subclass's binding argument
    // wins over an ancestor's.
    while (clazz != null) {
        (clazz.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) {
                // getDeclaredMethod throws NoSuchMethodException if the binding class has no
                // one-argument inflate.
                return it.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
            }
        }
        clazz = clazz.superclass
    }
    return null
}
