package com.app.carrynko.activity

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection

class DonLoadUtil {
    companion object {

        @JvmStatic
        fun downLoadFIle(urlString: String, targetFile: File): String {
            // A malformed URL is logged and replaced by null rather than thrown.
            val url: URL? = try {
                URL(urlString)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                null
            }

            val urlConnection: URLConnection? = try {
                url!!.openConnection()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }

            try {
                urlConnection!!.connect()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val `in`: InputStream? = try {
                url!!.openStream()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }

            // If the stream could not be opened, the `!!` throws here and the catch below swallows
            // it, so targetFile is left as it was.
            try {
                `in`!!.use { input ->
                    targetFile.outputStream().use { os ->

                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var count: Int = -1

                        // read returns -1 only at end of stream. Each pass writes just the count
                        // bytes actually read, so a short final read adds no stale buffer bytes.
                        while ( input.read(buffer).also { count = it } >= 0) {
                            os.write(buffer, 0, count)
                        }
                    }
                }
            } catch (tr: Throwable) {
                // Download errors are ignored; the path is returned either way
            }

            // The same path comes back whether the copy finished, stopped partway or never
            // started.
            return targetFile.absolutePath
        }
    }
}
