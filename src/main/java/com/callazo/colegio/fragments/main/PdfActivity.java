package com.callazo.colegio.fragments.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.utils.nLog;

/**
 * Shows the document at the "url" extra in a WebView, titled by the optional "title" extra.
 */
public class PdfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("url");
        nLog.d("PDF", url);

        WebView webView = new WebView(this);
        // Keeps redirects and links inside this screen instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("title")) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
