/*
 * Prepares an empty file in the app's external files directory and copies the bytes at a URL into
 * it. getFile supplies the target, which download fills before returning its absolute path.
 */
package com.app.carrynko.activity

import android.content.Context
import java.io.File
import java.net.URL

class DownLoadHelper {
    companion object {
        fun getFile(name: String, context: Context):File {

            val targetFile = File(
                context.getExternalFilesDir(null),
                name
            )

            // Without the delete, createNewFile would leave an existing file's old contents in
            // place.
            if (targetFile.exists()) {
                targetFile.delete()
            }

            targetFile.createNewFile()

            return targetFile
        }

        /**
         * As in DonLoadUtil.downLoadFIle, errors from parsing, connecting or copying propagate to
         * the caller.
         */
        private suspend fun download(attachment: String, targetFile: File): String {
            val url = URL(attachment)

            url.openConnection().connect()

            url.openStream().use { input ->
                targetFile.outputStream().use { os ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var count: Int = -1
                    // read returns -1 at end of stream, ending the loop; each pass writes only the
                    // count bytes just read.
                    while ( input.read(buffer).also { count = it } >= 0) {
                        os.write(buffer, 0, count)
                    }
                }
            }

            return targetFile.absolutePath
        }
    }
}
