/*
 * Plain holder for an APK file with its package, label, optional icon and version.
 */
package com.brivaza.base.ui.activity

import android.graphics.drawable.Drawable
import java.io.File

class ApkInfo(
    val file: File,
    val packageName: String,
    val appName: String,
    val icon: Drawable?,
    val version: String,
)
