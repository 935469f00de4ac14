package com.callazo.colegio.fragments.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callazo.colegio.BaseActivity;
import com.callazo.colegio.utils.nLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the document at the "url" extra, titled by the optional "title" extra. WebView cannot draw
 * a PDF itself, so it loads Google Docs' embedded viewer page for the document's address.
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
        // JavaScript is on for the viewer page that is loaded below.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("title")) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }

        try {
            // The document address is percent-encoded so that its own query characters stay inside
            // the viewer's url parameter. If the "url" extra is missing, encode throws, and this
            // catch does not handle that.
            webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException exception) {
            nLog.e("PDF", exception.getMessage());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, which returns to whichever screen started it.
        finish();
        return true;
    }
}
