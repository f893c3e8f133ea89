/*
 * Loads one noise record by id and parses its stored JSON into a list of DbData with Gson, using
 * DbDataListType to supply the generic list type. The record is posted first, even when it is
 * null.
 */
package com.melladex.soundmeter.vms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melladex.soundmeter.bean.DbData
import com.melladex.soundmeter.repo.history.DbRepo
import com.melladex.soundmeter.repo.history.NoiseHistoryBean
import com.melladex.soundmeter.utils.JsonUtils
import kotlinx.coroutines.launch

class NoiseResultVm : ViewModel() {
    val recordLiveData = MutableLiveData<NoiseHistoryBean?>()
    val dataLiveData = MutableLiveData<List<DbData>>()

    fun load(id: String) {
        viewModelScope.launch {
            val record = DbRepo.getDb().noiseDao().getById(id)
            recordLiveData.value = record
            if(record != null) {
                val parsedList = try {
                    JsonUtils.gson.fromJson<List<DbData>>(record.data, DbDataListType().type)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                // Malformed JSON or a null parse result becomes an empty list; a missing record
                // leaves dataLiveData unset.
                dataLiveData.value = parsedList ?: listOf()
            }
        }
    }
}
