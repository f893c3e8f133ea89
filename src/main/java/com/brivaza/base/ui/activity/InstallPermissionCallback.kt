/*
 * Handles a permission result: a grant reruns the activity's parse, and a denial shows an error
 * whose click retries the parse.
 */
package com.brivaza.base.ui.activity

class InstallPermissionCallback(
    val activity: InstallWxApkActivity
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.tryParse()
        } else {
            activity.showError("安装APK需要授权文件读写权限") {
                activity.tryParse()
            }
        }
    }
}
