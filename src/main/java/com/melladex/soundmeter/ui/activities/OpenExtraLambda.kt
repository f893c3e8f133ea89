package com.melladex.soundmeter.ui.activities

import android.content.Intent

/**
 * Intent setup that puts the result id under the key DetectResultActivity reads.
 */
internal class OpenExtraLambda(private val id: Long) : (Intent) -> Unit {
    override fun invoke(param: Intent) {
        param.putExtra(DetectResultActivity.KEY_DETECT_RESULT_ID, id)
    }

}
