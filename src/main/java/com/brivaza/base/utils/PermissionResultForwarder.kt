/*
 * Passes the permission grant flag straight through to the wrapped block.
 */
package com.brivaza.base.utils

internal class PermissionResultForwarder(private val block: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        block(isSuccess)
    }
}
