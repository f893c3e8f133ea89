package com.brivaza.base.ui.activity

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brivaza.base.bean.Rest
import com.brivaza.vms.LoadState
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class InstallWechatApkVm : BaseViewModel() {
    val infoResult = MutableLiveData<Rest<ApkInfo>>()

    fun loadData(uri: Uri?) {
        if (uri == null) {
            infoResult.l(Rest.fail(msg = "安装包解析失败， 点击返回"))
            return
        }
        loadState.l(LoadState.LOADING)
        viewModelScope.launch {
            infoResult.l(ApkInfo.parse(uri))
        }
    }

}
