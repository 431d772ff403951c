package com.app.carrynko.activity

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import butterknife.ButterKnife
import com.app.carrynko.R
import com.app.carrynko.databinding.ActivityPdfViewBinding
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class PdfViewActivity : AppCompatActivity() {
    val placeHolder = "https://docs.google.com/gview?embedded=true&url=";
    private var pdfurlsApi: String? = null;
    private var usableUrl: String? = null;
    private var pDialog: ProgressDialog? = null;
    private lateinit var binding: ActivityPdfViewBinding;
    private lateinit var context: Context;



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_view)
        ButterKnife.bind(this)
        context = this

        // Data binding fields are nullable when a view is absent from some layout variant, hence
        // the safe calls.
        binding.ivBack?.setOnClickListener {
            onBackPressed()
        }

        //geting pdf link from bundle
        if (intent.extras != null) {
            pdfurlsApi = intent.extras!!.getString("pdflink")
        }

        // Concatenating with "" logs a missing link as the text "null" instead of throwing.
        Log.d("PDF_LINK", "" + pdfurlsApi)

        // pdf link wrapped in the Google Docs viewer url
        usableUrl = placeHolder + pdfurlsApi;

        //Alert dialog to show that application is fetching pdf file from url so
        // please wait.
        pDialog = ProgressDialog(this)
        pDialog?.setMessage("Loading file. Please wait...")
        pDialog?.isIndeterminate = false
        // Back cannot close the dialog, so it stays until dismissDialog runs.
        pDialog?.setCancelable(false)


        // The raw link, not the viewer URL, is fetched and rendered by pdfView.
        DownloadFileFromURL().execute(pdfurlsApi);

    }

    fun showDialog() {
        if (pDialog != null)
            pDialog!!.show()
    }

    fun dismissDialog() {
        if (pDialog != null)
            pDialog?.dismiss()
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    inner class DownloadFileFromURL : AsyncTask<String, Void, InputStream?>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // Show progress dialog while the AsyncTask is executing
            showDialog()
        }

        override fun doInBackground(vararg f_url: String?): InputStream? {
            runOnUiThread { showDialog() }
            var `in`: InputStream? = null

            try {
                val url = URL(f_url[0])
                val urlConnection = url.openConnection() as HttpURLConnection
                // Only HTTP 200 yields a stream. Any other status returns null without an
                // exception.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    `in` = BufferedInputStream(urlConnection.inputStream)
                }

            } catch (e: IOException) {
                e.printStackTrace()
                return null //Returning null means there was an error in fetching pdf stream from url.
            }
            // The stream is returned unread and still open, so pdfView reads from the live
            // connection.
            return `in`
        }

        override fun onPostExecute(inputStream: InputStream?) {
            super.onPostExecute(inputStream)

            //Once pdf is fetched into inputStream we can directly attach the stream to pdfView widget and
            // it will handle all the rendering
            binding.pdfView?.fromStream(inputStream)?.load()

            binding.progressBar?.visibility = View.GONE
            // Runs on the main thread's looper. The dialog closes two seconds after loading
            // starts, not when rendering ends, unless the screen is destroyed by then.
            Handler().postDelayed({ if (!isDestroyed) dismissDialog() }, 2000)
        }
    }

    class MyWebChromeClient(val progressBar: ProgressBar) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

            // Shown on every progress update and hidden again by webClient.onPageFinished.
            progressBar.visibility = View.VISIBLE
            progressBar.progress = newProgress
        }
    }

    class webClient(val progressBar: ProgressBar) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            // Returning true after loadUrl keeps every followed link inside this WebView instead
            // of passing it to another app.
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }
    }
}
