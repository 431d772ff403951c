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
            // A malformed URL is logged and thrown to the caller.
            val url: URL = try {
                URL(urlString)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                throw e
            }

            val urlConnection: URLConnection = try {
                url.openConnection()
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }

            try {
                urlConnection.connect()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val `in`: InputStream = try {
                url.openStream()
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }

            // A failure while copying is thrown to the caller as well.
            `in`.use { input ->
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

            // The path comes back only once the copy has finished.
            return targetFile.absolutePath
        }
    }
}
