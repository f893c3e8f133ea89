/*
 * JSON shape of the audit list; @Keep preserves names for Gson.
 */
package com.melladex.soundmeter.manager

import androidx.annotation.Keep

@Keep
class AuditConfig(
    val audit: List<AuditVersion>
)
