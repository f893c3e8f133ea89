/*
 * Reads the first signing certificate of a package, defaulting to the caller's own package when
 * pkgName is null, and returns its bytes, or null when none is found.
 */
package com.brivaza.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

internal class SignatureCallback(private val pkgName: String?, private val context: Context) :
    () -> ByteArray? {
    override fun invoke(): ByteArray? {
        val nowPkgName = pkgName ?: context.packageName
        // TIRAMISU and later read signingInfo.apkContentsSigners; older versions read the
        // signatures array requested with GET_SIGNATURES.
        val sig =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    nowPkgName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo?.apkContentsSigners
                    ?.get(0)
            } else {
                context.packageManager.getPackageInfo(
                    nowPkgName,
                    PackageManager.GET_SIGNATURES
                )?.signatures?.get(0)
            }
        return sig?.toByteArray()
    }
}
