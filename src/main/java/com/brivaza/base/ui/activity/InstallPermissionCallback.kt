package com.brivaza.base.ui.activity

import permissionresult.PermissionCallback

class InstallPermissionCallback(
    val activity: InstallWxApkActivity
) : PermissionCallback {
    override fun onPermissionResult(
        granted: Boolean,
        receivePermissions: ArrayList<String>,
        otherPermissions: ArrayList<String>
    ) {
        if (granted) {
            activity.tryParse()
        } else {
            activity.showError("安装APK需要授权文件读写权限") {
                activity.tryParse()
            }
        }
    }
}
