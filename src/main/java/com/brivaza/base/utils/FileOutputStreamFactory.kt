/*
 * Defers opening the file: each invocation opens a new FileOutputStream on it.
 */
package com.brivaza.base.utils

import java.io.File
import java.io.FileOutputStream

internal class FileOutputStreamFactory(
    private val file: File,
) : () -> FileOutputStream {
    override fun invoke(): FileOutputStream {
        return file.outputStream()
    }
}
