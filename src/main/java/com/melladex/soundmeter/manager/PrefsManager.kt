/*
 * Keeps app-wide flags and timestamps in a KeyValueStore named "LocalSp", opened when the object
 * is first accessed. The init block stamps the first-launch time once. shouldNotifyComment
 * throttles a prompt by time: it stays off for 5 days after markCommentOpened and fires at most
 * once a day. Each true result records its own time, so calling it has a side effect.
 */
package com.melladex.soundmeter.manager

import com.melladex.soundmeter.App
import com.melladex.soundmeter.utils.KeyValueStore

object PrefsManager {

    val prefs = KeyValueStore("LocalSp", App.ContextHolder.requireContext())

    init {
        // The default of 0 marks a value never written, so later launches keep the first stamp.
        var time = prefs.get("first_lauch_time", 0.toLong())
        if (time == 0.toLong()) {
            time = System.currentTimeMillis()
            prefs.put("first_lauch_time", time)
        }
    }

    // 判断要不要顶部提示评论
    fun shouldNotifyComment(): Boolean {
        val openComment = prefs.get("open_comment", 0.toLong())
        // 5 days
        if (System.currentTimeMillis() - openComment < 5 * 24 * 60 * 60 * 1000L) {
            return false
        }
        val lastNofity = prefs.get("last_notify_comment", 0.toLong())
        // 1 day
        if (System.currentTimeMillis() - lastNofity < 24 * 60 * 60 * 1000L) {
            return false
        }

        // Stamping here makes a second call within 86,400,000 ms return false.
        prefs.put("last_notify_comment", System.currentTimeMillis())
        return true
    }

    // 是否进入主界面需要弹出用户协议弹窗
    fun needUserAgreement(): Boolean {
        val s = prefs.get("userAgreeConfirm", false)
        return !s
    }

    var canShowLocationTips: Boolean
        get() = prefs.get("key_can_show_location_tips", true)
        set(value) = prefs.mmkv.edit().putBoolean("key_can_show_location_tips", value).apply()

    // 仅打开评论时候记录一次
    fun markCommentOpened() {
        prefs.put("open_comment", System.currentTimeMillis())
    }


}
