/*
 * Address lookup response, converted to a Rest by getAddress.
 */
package com.melladex.soundmeter.utils.location

import androidx.annotation.Keep

import com.melladex.soundmeter.bean.Rest

@Keep
 data class LocationResp(val msg: String,
                         val result: AddressResult,
                         val status: String) {

    fun getAddress(): Rest<String> {
        // Only status "0" succeeds; any other status gives a fixed failure message, ignoring msg.
        return if (status == "0") {
            Rest.success(result.formatted_address)
        } else {
            Rest.failure(msg = "获取失败")
        }
    }
}
