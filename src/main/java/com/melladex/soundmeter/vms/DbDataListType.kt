package com.melladex.soundmeter.vms

import com.melladex.soundmeter.bean.DbData

/**
 * NoiseResultVm creates one and passes its b to JsonUtils.fromJson.
 */
class DbDataListType : w2.a_2<List<DbData>>() {

}
