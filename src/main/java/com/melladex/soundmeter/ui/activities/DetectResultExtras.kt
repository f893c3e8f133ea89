package com.melladex.soundmeter.ui.activities

import android.content.Intent

/**
 * Intent setup that puts the result id under the key DetectResultActivity reads.
 */
internal class DetectResultExtras(private val id: Long) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(DetectResultActivity.KEY_DETECT_RESULT_ID, id)
    }

}
