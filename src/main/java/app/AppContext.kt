package app

import android.content.Context

/** Process-wide holder filled by BaseInitProvider. */
object AppContext {
    lateinit var context: Context
    lateinit var fileProviderAuthority: String
}
