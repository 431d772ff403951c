package com.app.carrynko.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SupportUtils {
    companion object {
        /**
         * Copies what a picked content URI points at into the app's cache directory, under the
         * name the provider reports, and returns that local file.
         */
        @Throws(IOException::class)
        fun from(context: Context, uri: Uri): File {
            val targetFile = File(context.cacheDir, fileName(context, uri))
            val input = context.contentResolver.openInputStream(uri)
                ?: throw IOException("Cannot open $uri")
            input.use { ins ->
                FileOutputStream(targetFile).use { os -> ins.copyTo(os) }
            }
            return targetFile
        }

        private fun fileName(context: Context, uri: Uri): String {
            var name: String? = null
            if (uri.scheme == "content") {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0)
                    }
                }
            }
            // Only the last part of the name is kept, so the copy always lands in the cache
            // directory itself.
            return File(name ?: uri.lastPathSegment ?: "upload").name
        }
    }
}
