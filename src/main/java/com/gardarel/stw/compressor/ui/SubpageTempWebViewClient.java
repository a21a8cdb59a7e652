/*
 * Routes link taps in the SubpageTemp_M WebView by scheme. tel: opens the dialer, mailto: opens a
 * mail composer, and http and https load in the same view; any other scheme goes nowhere. A
 * finished page only adds a log line.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubpageTempWebViewClient extends WebViewClient {
    final SubpageTemp_M subpageTemp;

    SubpageTempWebViewClient(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            this.subpageTemp.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else if (url.startsWith("mailto:")) {
            this.subpageTemp.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
        }
        // Returning true stops the WebView from loading the URL itself, so web links load only
        // through the explicit loadUrl above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("SseOk", "url :: " + url);
    }
}
