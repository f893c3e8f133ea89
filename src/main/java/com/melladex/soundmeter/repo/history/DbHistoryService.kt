/*
 * Holds the history database schema version as a constant.
 */
package com.melladex.soundmeter.repo.history

object DbHistoryService {
    const val DB_VERSION = 3
}
