/*
 * Describes one requested app permission by title, key and description, with a required flag, an
 * SDK version range and an optional context check hook; equality and hashing depend only on the
 * key.
 */
package com.brivaza.base.utils

import android.content.Context

//Permission app在xml注册的权限
class Permission(val title: String,
                 val key: String,
                 val desc: String,
                 val mustRequire:Boolean = true,//必须获取的权限
                 val maxSdkVersion:Int = 1000,//当前这个权限在系统适配最高版本
                 val minSdkVersion: Int = 0,
                 val checkHandler: ((Context) -> Boolean)? =null //主动校验权限的钩子
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false

        // Title, description and the other fields are ignored, so a set keeps one entry per key.
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "Permission(title='$title', key='$key', desc='$desc', mustRequire=$mustRequire, maxSDkVersion=$maxSdkVersion, minSdkVersion=$minSdkVersion, checkHandler=$checkHandler)"
    }


}
