/*
 * Builds the settings screen as a vertical list of rows, each pairing an icon and a label with a
 * click action, and fills a footer text view. The rows are defined once as MenuItem values and
 * then inflated in list order into the container, so reordering the list reorders the screen. Most
 * rows open another activity. The update row observes a remote version check, compares version
 * codes and then shows either an update dialog or a toast. The share and rate rows read optional
 * keys from AppConfig.config and fall back to local values.
 */
package com.melladex.soundmeter.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.brivaza.base.ui.base.VBFragment
import com.melladex.soundmeter.App
import com.melladex.soundmeter.R
import com.melladex.soundmeter.bean.Rest
import com.melladex.soundmeter.databinding.FmSettingBinding
import com.melladex.soundmeter.databinding.ItemSettingBinding
import com.melladex.soundmeter.manager.AppConfig
import com.melladex.soundmeter.manager.PrefsManager
import com.melladex.soundmeter.repo.net.bean.AppVersionBean
import com.melladex.soundmeter.ui.activities.DbCalibrateActivity
import com.melladex.soundmeter.ui.activities.DbKnowledgeActivity
import com.melladex.soundmeter.ui.activities.FeedbackActivity
import com.melladex.soundmeter.ui.activities.FragmentContainerActivity
import com.melladex.soundmeter.ui.activities.HearingKnowledgeActivity
import com.melladex.soundmeter.ui.activities.WebViewActivity
import com.melladex.soundmeter.ui.dialogs.UpdateDialog
import com.melladex.soundmeter.utils.AndroidUtils
import com.melladex.soundmeter.utils.PackageUtils
import com.melladex.soundmeter.utils.rateForMarket
import com.melladex.soundmeter.vms.SettingsFmVm
import com.trans.base.ui.DialogConfig

/**
 * 设置
 */
class SettingFragment : VBFragment<FmSettingBinding>(true) {

    val settingsViewModel by viewModels<SettingsFmVm>()

    /**
     * Builds and attaches every row. It dereferences binding with !!, so it relies on the binding
     * being set whenever it is called.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewInflated() {
        val itemList = listOf(
            // 历史记录
            MenuItem(R.drawable.svg_history, "历史记录") {
                FragmentContainerActivity.open(requireActivity())
            },
            // 校准分贝
            MenuItem(R.drawable.icon_calibrate, "分贝校准") {
                AndroidUtils.startActivity(requireActivity(), DbCalibrateActivity::class.java)
            },
            // 分贝知识
            MenuItem(R.drawable.icon_db_knowledge, "分贝知识") {
                AndroidUtils.startActivity(requireActivity(), DbKnowledgeActivity::class.java)
            },
            // 听音知识
            MenuItem(R.drawable.icon_hearing, "纯音知识") {
                AndroidUtils.startActivity(requireActivity(), HearingKnowledgeActivity::class.java)
            },
            // 检查更新
            MenuItem(R.drawable.icon_update, "版本更新") {
                // The check starts before the loading dialog appears. Its result arrives through
                // the observer below, which is tied to this fragment's lifecycle.
                val checkResult = AppConfig.checkUpdate()
                showLoadingDialog(null, true)
                // The first emission removes all observers on the result, so each tap handles one
                // answer. A cancelled result only closes the loading dialog. A failure shows a
                // retry toast, and so does a missing value.
                checkResult.observe(this) { rest: Rest<AppVersionBean> ->
                    checkResult.removeObservers(this)
                    loadingHelper.dismiss()
                    if (rest.isCancel) {
                        return@observe
                    }
                    if (!rest.isSuccess) {
                        Toast.makeText(requireContext(), "请求失败,请重试", Toast.LENGTH_SHORT).show()
                        return@observe
                    }
                    rest.value?.let { appVersionBean ->
                        // 有新版本时弹出更新对话框
                        if (appVersionBean.code > PackageUtils.getVersionCode(requireContext())) {
                            // The dialog cannot be dismissed by the back key or outside taps. It
                            // fills the window with a translucent black background, and the
                            // version bean is attached before show is called.
                            UpdateDialog().apply {
                                dialogConfig = DialogConfig().apply {
                                    cancelable = false
                                    width = WindowManager.LayoutParams.MATCH_PARENT
                                    height = WindowManager.LayoutParams.MATCH_PARENT
                                    background = ColorDrawable(0x55000000)
                                }
                            }.apply {
                                appVersion = appVersionBean
                            }.show(parentFragmentManager, "updateDialog")
                        } else {
                            Toast.makeText(requireContext(), "已经是最新版本了", Toast.LENGTH_SHORT).show()
                        }
                    } ?: run {
                        Toast.makeText(requireContext(), "请求失败， 请重试", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            // 建议反馈
            MenuItem(R.drawable.icon_feedback, "建议反馈") {
                AndroidUtils.startActivity(requireActivity(), FeedbackActivity::class.java)
            },

            // 用户协议
            MenuItem(R.drawable.icon_useragree, "用户协议") {
                WebViewActivity.Starter.start(requireActivity(), Uri.parse("file://android_asset/user-agree.html"))
            },

            // 隐私协议
            MenuItem(R.drawable.icon_privacy, "隐私协议") {
                val activity = requireActivity()
                requireContext()
                WebViewActivity.Starter.start(activity, Uri.parse("https://www.privacy-host.example/soundmeter/privacy.html?channel=app_yyb"))
            },
            MenuItem(R.drawable.svg_ic_share, "推荐给朋友") {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享")

                // The share text uses the remote config value when the key is present. Otherwise
                // it falls back to a hint built from the app name.
                val shareContent = if (AppConfig.config?.containsKey("share_app_content") == true) {
                    "${AppConfig.config?.get("share_app_content")}"
                } else {
                    "应用商店搜索" + PackageUtils.getAppName(
                        App.appContext
                    )
                }
                // The final text is a fixed recommendation containing the app name, followed by
                // shareContent. It is sent through a system chooser, so the user picks the target
                // app.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "我发现一个好用的软件:" + PackageUtils.getAppName(requireContext()) + "，你也快来试试吧。" + shareContent
                )
                val chooser = Intent.createChooser(shareIntent, "分享")
                startActivity(chooser)
            },
            MenuItem(R.drawable.svg_ic_praise, "给个好评") {
                val context = requireActivity()
                // The market target comes from remote config when the key exists; otherwise an
                // empty string is passed on.
                val uriStr: String = (if (AppConfig.config?.containsKey("comment_recommand_market") == true) {
                    "${AppConfig.config?.get("comment_recommand_market")}"
                } else {
                    ""
                })
                // The comment is marked as opened only when rateForMarket returns true.
                if (context.rateForMarket(context.packageName, uriStr)) {
                    PrefsManager.markCommentOpened()
                }
            }
        )
        for (menuItem in itemList) {
            // Each row is inflated with attachToRoot false and then added explicitly, so rows
            // appear in the same order as itemList.
            val item = ItemSettingBinding.inflate(layoutInflater, binding!!.containerSettings, false)
            binding!!.containerSettings.addView(item.root)
            item.ivSettingIcon.setImageResource(menuItem.iconRes)
            item.tvSettingTitle.text = menuItem.title
            // Each listener captures its own menuItem, so a row always runs the action declared
            // next to its icon and title.
            item.root.setOnClickListener {
                menuItem.action.invoke()
            }
        }
        // 显示ICP备案信息
        binding!!.tvIcp.text = "粤ICP备2024289221号-11A"
    }

    /**
     * Holds one row: iconRes is the drawable resource id shown in the icon view, title is the row
     * text, and action runs when the row is clicked.
     */
    class MenuItem(val iconRes: Int, val title: String, val action: () -> Unit)

}
