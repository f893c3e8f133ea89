/*
 * Runs app-wide setup from a content provider, whose onCreate the platform calls during process
 * start, before Application.onCreate. It stores the context and a file-provider authority in
 * AppContext and initializes MMKV. Every data method is a stub returning null or 0.
 */
package com.brivaza.base.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.AppContext
import com.tencent.mmkv.MMKV

class BaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        AppContext.context = context!!
        // For example, package com.example.app gives authority com.example.app.fileprovider.
        AppContext.fileProviderAuthority = "${context!!.packageName}.fileprovider"


        MMKV.initialize(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0
}
