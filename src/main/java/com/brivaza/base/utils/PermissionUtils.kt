/*
 * Keeps a shared registry of permission entries, each with a title, a usage text, an SDK range and
 * an optional custom check, and runs a request flow over it. A request maps each key to its entry
 * and drops the ones already satisfied. If nothing is left, result(true) runs at once. Otherwise a
 * non-cancelable explanation dialog comes first, and only after the user agrees does PermissionX
 * run the system request with its own reason and settings dialogs. The Activity and Fragment
 * extensions only supply the context, the fragment manager and a mediator factory.
 */
package com.brivaza.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.brivaza.base.ui.dialogs.ConfirmDialog
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * The registry is process-wide state: every lookup, description and request reads the same set, so
 * entries registered at startup affect all later requests.
 */
object PermissionUtils {
    /**
     * 系统权限, 添加新权限样板
     */
    val usePermissions = mutableSetOf(Permission(
        title = "内部存储写入权限",
        key = Manifest.permission.WRITE_EXTERNAL_STORAGE,
        desc = "保存缓存数据到到内部储存",
        maxSdkVersion = Build.VERSION_CODES.Q // 仅 sdk <= max 时校验
    ),Permission("读取IMEI码", Manifest.permission.READ_PHONE_STATE, "读取设备识别码，确保用户唯一性", maxSdkVersion = Build.VERSION_CODES.P),
    Permission("录音权限", Manifest.permission.RECORD_AUDIO, "测量噪音需要使用到麦克风来读取声音数据"),
        Permission("粗略定位权限", Manifest.permission.ACCESS_COARSE_LOCATION, "获取位置以完善噪音测量报告，不授予不影响其他功能使用"),
        Permission("精确定位权限", Manifest.permission.ACCESS_FINE_LOCATION, "获取位置以完善噪音测量报告，不授予不影响其他功能使用"),
        Permission(
            title = "精确定位权限",
            key = Manifest.permission.ACCESS_FINE_LOCATION,
            desc = "获取位置以完善噪音测量报告，不授予不影响其他功能使用"
        ),
        Permission(
            title = "修改设置权限",
            key = Manifest.permission.WRITE_SETTINGS,
            desc = "获取位置以完善噪音测量报告，不授予不影响其他功能使用",
            checkHandler = { Settings.System.canWrite(it) } // 设置成特殊处理
        ),
    )

    /**
     * Registers the app's own permission entries; an entry replaces one with the same key.
     */
    fun register(permissions: Collection<Permission>) {
        // Removing before adding lets an incoming entry take the place of a matching one instead
        // of sitting beside it; which entries match is decided by Permission equality.
        usePermissions.removeAll(permissions.toSet())
        usePermissions.addAll(permissions)
    }

    /**
     * 拼接多个权限的名称和用途说明
     */
    fun describePermissions(permissions: Collection<String>): String = buildString {
        // Each key goes through findPermission, so one unregistered key throws before any text is
        // built.
        permissions.map { findPermission(it) }.forEach {
            append('\n')
            append(it.title)
            append("\n\t·  用途:")
            append(it.desc)
            append('\n')
        }
    }

    /**
     * Returns the first match in the set's iteration order, which for mutableSetOf is insertion
     * order, so of two entries sharing a key the earlier wins. An unknown key throws instead of
     * returning null.
     */
    fun findPermission(key: String): Permission = usePermissions.firstOrNull { it.key == key }
        ?: throw Exception("不支持的权限$key, 请通过 register 方法添加对应的权限说明. 建议在app初始化的时候注册进来")

    /**
     * This is only the runtime grant check; SDK ranges and custom checks are applied by
     * requirePermissions.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }


    fun requirePermissions(
        context: Context,
        manager: FragmentManager,
        permissionX: () -> PermissionMediator,
        permissions: Set<String>,
        opensetting: Boolean = true,
        describeBeforeRequest: Boolean = false,
        result: (Boolean) -> Unit,
    ) {
        // A checkHandler, when present, fully decides whether an entry is satisfied. Without one,
        // the runtime check applies only when the device SDK lies in minSdkVersion..maxSdkVersion,
        // and outside that range the entry counts as granted. Example: WRITE_EXTERNAL_STORAGE has
        // maxSdkVersion Q (29), so on SDK 30 it is dropped and never requested.
        val missing =permissions.map {
            // 对无法校验, 则需要通过回调方式来处理的权限进行处理
            findPermission(it)
        }.filterNot {
            // 避免低版本不存在的权限,影响授权结果; 版本范围外的权限视为已授予
            it.checkHandler?.invoke(context) ?: if (Build.VERSION.SDK_INT in it.minSdkVersion..it.maxSdkVersion) hasPermission(context,it.key) else true
        }

        // With nothing missing there is no dialog and no PermissionX call, and the callback runs
        // synchronously.
        if (missing.isEmpty()) {
            result(true)
            return
        }
        requirePermissionWith(
            manager = manager,
            call = result,
            permissionX = permissionX,
            requiredPermissions = missing,
            requireBySetting = opensetting
        )
    }


    /**
     * Orders the two steps so that the explanation dialog decides whether any system request
     * happens at all.
     */
    private fun requirePermissionWith(
        manager: FragmentManager,
        call: (Boolean) -> Unit,
        permissionX: () -> PermissionMediator,
        requiredPermissions: List<Permission>,
        requireBySetting: Boolean,
    ) {
        explainPermissionDialog(manager, requiredPermissions) { agree ->
            if (!agree) {
                // Declining the explanation reports failure without any system prompt being shown.
                call(false)
                return@explainPermissionDialog
            }
            // The mediator is created only here, after agreement, because permissionX is a factory
            // lambda and not a ready instance.
            permissionX()
                    .permissions(requiredPermissions.map(Permission::key))
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(deniedList, describePermissions(deniedList), "确定", "取消")
                    }
                    .apply {
                        if (requireBySetting) {
                            // Without this branch, permanently denied permissions simply end up in
                            // deniedList and no settings dialog is offered.
                            onForwardToSettings { scope, deniedList ->
                                scope.showForwardToSettingsDialog(deniedList, describePermissions(deniedList), "确定", "取消")
                            }
                        }
                    }
                    .request { allGranted, _, deniedList ->
                        if (allGranted) {
                            call(true)
                        } else {
                            // A partial denial still counts as success when no denied entry has
                            // mustRequire set. Example: audio is granted and coarse location is
                            // denied; if the location entry is not mustRequire, call(true) runs.
                            val isSuccess =deniedList.map { findPermission(it) }.all{ !it.mustRequire }// 被拒绝的权限都不是必须时才算成功
                            call(isSuccess)
                        }
                    }
        }
    }


    private fun explainPermissionDialog(
        manager: FragmentManager,
        permissions: List<Permission>,
        result: (Boolean) -> Unit,
    ) {
        // An empty list skips the dialog and counts as agreement; requirePermissions never passes
        // one, because it returns early.
        if (permissions.isEmpty()) {
            result(true)
        } else {
            ConfirmDialog().apply {
                title = "我们需要您授予以下权限"
                message =
                    SpannableBuilder()
                        .apply {
                            permissions.forEach {
                                append("\n")
                                // Titles are bold, black and 16sp, converted to pixels with the
                                // system display metrics rather than the app context's.
                                append(it.title,
                                    listOf(
                                        TextAppearanceSpan(
                                            null,
                                            Typeface.BOLD,
                                            TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_SP,
                                                16f,
                                                Resources.getSystem().displayMetrics
                                            ).toInt(),
                                            ColorStateList.valueOf(Color.BLACK),
                                            null
                                        )
                                    ))
                                append("\n\t·  用途: ")
                                append(it.desc)
                                append("\n")
                            }
                        }
                        .build()
                // Because the dialog is not cancelable, result is reached only through the two
                // buttons below.
                isCancelable = false
                neutralButton = ConfirmDialog.ButtonConfig(text = "下次", visible = true, clickHandler = {
                    result(false)
                })
                positiveButton = ConfirmDialog.ButtonConfig(text = "开始授权", visible = true, clickHandler = {
                    result(true)
                })
                show(manager, "explain_permission")
            }
        }
    }
}

/**
 * The Activity form shows the dialog on supportFragmentManager and builds the mediator from the
 * activity.
 */
fun FragmentActivity.requirePermissionWith(
    permissions: Set<String>,
    opensetting: Boolean = true,
    describeBeforeRequest: Boolean = false,
    result: (Boolean) -> Unit,
) {
    PermissionUtils.requirePermissions(
        context = this,
        manager = supportFragmentManager,
        permissionX = { PermissionX.init(this) },
        permissions = permissions,
        opensetting = opensetting,
        describeBeforeRequest = describeBeforeRequest,
        result = result
    )
}

/**
 * Duplicate varargs collapse when they are converted to a set.
 */
fun FragmentActivity.requirePermissionWith(
    vararg permissions: String,
    opensetting: Boolean = true,
    describeBeforeRequest: Boolean = false,
    result: (Boolean) -> Unit,
) {
    PermissionUtils.requirePermissions(
        context = this,
        manager = supportFragmentManager,
        permissionX = { PermissionX.init(this) },
        permissions = permissions.toSet(),
        opensetting = opensetting,
        describeBeforeRequest = describeBeforeRequest,
        result = result
    )
}

/**
 * The Fragment form calls requireContext, which throws if the fragment is not attached, and shows
 * the dialog on parentFragmentManager.
 */
fun Fragment.requirePermissionWith(
    permissions: Set<String>,
    opensetting: Boolean = true,
    describeBeforeRequest: Boolean = false,
    result: (Boolean) -> Unit,
) {
    PermissionUtils.requirePermissions(
        context = requireContext(),
        manager = parentFragmentManager,
        permissionX = { PermissionX.init(this) },
        permissions = permissions,
        opensetting = opensetting,
        describeBeforeRequest = describeBeforeRequest,
        result = result
    )
}

fun Fragment.requirePermissionWith(
    vararg permissions: String,
    opensetting: Boolean = true,
    describeBeforeRequest: Boolean = false,
    result: (Boolean) -> Unit,
) {
    PermissionUtils.requirePermissions(
        context = requireContext(),
        manager = parentFragmentManager,
        permissionX = { PermissionX.init(this) },
        permissions = permissions.toSet(),
        opensetting = opensetting,
        describeBeforeRequest = describeBeforeRequest,
        result = result
    )
}
