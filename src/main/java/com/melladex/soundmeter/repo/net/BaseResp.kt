/*
 * Generic server envelope holding a ret code, a message and a payload, where only ret 0 counts as
 * success.
 */
package com.melladex.soundmeter.repo.net

import androidx.annotation.Keep

@Keep
class BaseResp<T>(var ret: Int, var msg: String, var data: T) {

    val success: Boolean
        get() = ret == 0

    override fun toString(): String {
        return "ret=$ret,msg=$msg, data=$data"
    }
}
