/*
 * isAudit needs an exactly equal version and appChannel listed in channel.
 */
package com.melladex.soundmeter.manager

import androidx.annotation.Keep

@Keep
class AuditVersion(
    var version: Int,
    var channel: List<String>
) {
    fun isAudit(version: Int, appChannel: String): Boolean {
        return version == this.version && this.channel.contains(appChannel)
    }
}
