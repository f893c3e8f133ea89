package storage

import com.melladex.soundmeter.App
import com.melladex.soundmeter.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object StorageHelper {
    /** Formats a time in ms into a file name. */
    val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)

    /** The QR image shown on the result cards (a placeholder drawable). */
    val qrCode = R.drawable.qr_code

    /** A file of that name in the app's files folder (shared through the FileProvider). */
    fun getFile(name: String): File = File(App.appContext.filesDir, name)
}
