/*
 * Exception with a user message, optional cause and developer note; printStackTrace shows the
 * cause's trace, otherwise both messages.
 */
package com.melladex.soundmeter.common

class MessageException constructor(val msg: String, val throwable: Throwable? = null, val deverMsg: String = "") : Exception(msg) {

    override fun printStackTrace() {
        throwable?.printStackTrace() ?: println("msg = $msg, errorMsg=$deverMsg")
    }
}//end of class MessageException
