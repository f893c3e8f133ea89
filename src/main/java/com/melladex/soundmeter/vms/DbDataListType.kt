package com.melladex.soundmeter.vms

import com.google.gson.reflect.TypeToken
import com.melladex.soundmeter.bean.DbData

/**
 * NoiseResultVm creates one and passes its type to JsonUtils.gson.fromJson.
 */
class DbDataListType : TypeToken<List<DbData>>() {

}
