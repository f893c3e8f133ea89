/*
 * Holds the latest version details from the server, including whether the update is forced.
 */
package com.melladex.soundmeter.repo.net.bean

import androidx.annotation.Keep

@Keep
class AppVersionBean(
    var code: Int,
    var downloadUrl: String,
    var versionInfo: String,
    var forceUpdate: Boolean
) {

}
