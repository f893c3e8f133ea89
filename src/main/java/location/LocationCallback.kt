/*
 * Callback that receives one result, a Rest carrying a String.
 */
package location

import com.melladex.soundmeter.bean.Rest

interface LocationCallback {
    fun onResult(res: Rest<String>)
}
