package com.melladex.soundmeter.utils

import android.Manifest
import com.brivaza.base.utils.Permission

object PermissionList {
    /**
     * Each entry pairs a display name, the manifest permission and the reason shown; only the two
     * location entries pass mustRequire = false.
     */
    val permissions = listOf(
        Permission(
            "内部存储写入权限",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "保存录制的噪音文件到内部储存和保存生成的图表图片到相册"),
        Permission(
            "录音权限",
            Manifest.permission.RECORD_AUDIO,
            "测量噪音需要使用到麦克风来读取声音数据"),
        Permission(
            "粗略定位权限",
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "获取位置以完善噪音测量报告",
            false),
        Permission(
            "联网权限",
            Manifest.permission.INTERNET,
            "更新和请求数据需要联网权限"),
        Permission(
            "精确定位权限",
            Manifest.permission.ACCESS_FINE_LOCATION,
            "获取位置以完善噪音测量报告",
            false),
    )
}
