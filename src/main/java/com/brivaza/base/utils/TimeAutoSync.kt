/*
 * Triggers one Time.sync call and ignores whether it succeeded.
 */
package com.brivaza.base.utils

suspend fun timeAutoSync() {
    Time.sync()
}
