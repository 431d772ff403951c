/*
 * Opens a product's web page in a WebView, under a title bar that shows the product's name. Both
 * the name and the link come from the productName and webLink intent extras. loadWebViewLoad turns
 * on JavaScript and shows a cancelable progress dialog while each page loads, closing it when the
 * page finishes.
 */
package com.app.carrynko.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;

public class MarketWebActivity extends AppCompatActivity {

    private String productName,webLink;
    private TextView titleActionBar;
    private ImageView backToHomeActionBar;
    private WebView marketWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_web);

        titleActionBar = findViewById(R.id.titleActionBar);
        backToHomeActionBar = findViewById(R.id.backToHomeActionBar);
        marketWeb = findViewById(R.id.marketWeb);


        // Without extras no page is loaded, and the title keeps its layout text.
        if(getIntent().getExtras() != null){
            productName = getIntent().getStringExtra("productName");
            webLink = getIntent().getStringExtra("webLink");
            titleActionBar.setText(productName);

            loadWebViewLoad(marketWeb);
        }

        backToHomeActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadWebViewLoad(WebView mWebView) {
        // The dialog appears at once, before the first onPageStarted, and shows again for each
        // later page loaded in this WebView.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Please wait...", true);
        pd.setCancelable(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The chrome client opens no new windows, so links and popups aimed at one load here.
        mWebView.getSettings().setSupportMultipleWindows(false);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // A load error only shows the error's description as a toast.
                Toast.makeText(MarketWebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pd.dismiss();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(webLink);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen instead of stepping back through the pages the WebView visited.
        finish();
    }
}
