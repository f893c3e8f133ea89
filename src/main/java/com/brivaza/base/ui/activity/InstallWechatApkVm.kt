/*
 * Copies an APK from a content Uri into a cache folder, reads its package name, label, icon and
 * version name, and posts the result to infoResult as a Rest. The copy and parsing run on the IO
 * dispatcher. loadState is LOADING meanwhile and goes back to IDLE once a result is posted. A null
 * Uri fails at once without touching loadState. Any exception, or an archive the package manager
 * cannot parse, gives the same failure message.
 */
package com.brivaza.base.ui.activity

import android.net.Uri
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppContext
import com.brivaza.base.bean.Rest
import com.brivaza.base.utils.MD5Utils
import com.brivaza.base.utils.StreamPermissionUtils
import com.brivaza.vms.LoadState
import viewmodel.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallWechatApkVm : BaseViewModel() {
    @JvmField
    val infoResult = MutableLiveData<Rest<ApkInfo>>()

    fun loadData(uri: Uri?) {
        if (uri == null) {
            infoResult.value = Rest.fail(msg = "安装包解析失败， 点击返回")
            return
        }
        loadState.value = LoadState.LOADING
        viewModelScope.launch {
            val ctx = AppContext.context
            val apkInfo = withContext(Dispatchers.IO) {
                // External cache is used only while storage is mounted, falling back to the
                // internal cache if the external dir is null.
                val cache = if (Environment.getExternalStorageState() ==
                    Environment.MEDIA_MOUNTED
                ) {
                    ctx.externalCacheDir ?: ctx.cacheDir
                } else {
                    ctx.cacheDir
                }

                val dir = File(cache, "apk").apply { if (!exists()) mkdirs() }
                // The name is the MD5 of the Uri string, so the same Uri always maps to the same
                // file and a repeated load overwrites it.
                val apkFile = File(dir, MD5Utils.md5(uri.toString().toByteArray()))

                // A null stream (through !!), copy errors and a null package name all end here as
                // null.
                return@withContext try {
                    StreamPermissionUtils.copyStream(
                        ctx.contentResolver.openInputStream(uri)!!,
                        FileOutputStream(apkFile)
                    )
                    val info = ctx.packageManager.getPackageArchiveInfo(
                        apkFile.absolutePath, 0
                    )

                    if (info != null) {
                        val pkgName = info.packageName
                        // An archive's label and icon are read from the file only with its path set.
                        val applicationInfo = info.applicationInfo?.apply {
                            sourceDir = apkFile.path
                            publicSourceDir = apkFile.path
                        }
                        // When applicationInfo is null, toString on the null label gives the text
                        // "null".
                        val appName = applicationInfo?.loadLabel(ctx.packageManager)
                            .toString()
                        val versionName = info.versionName ?: ""
                        val icon = applicationInfo?.loadIcon(ctx.packageManager)

                        ApkInfo(apkFile, pkgName!!, appName, icon, versionName)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            if (apkInfo != null) {
                infoResult.value = Rest.success(apkInfo)
            } else {
                infoResult.value = Rest.fail(msg = "安装包解析失败， 点击返回")
            }
            loadState.value = LoadState.IDLE
        }
    }
}
