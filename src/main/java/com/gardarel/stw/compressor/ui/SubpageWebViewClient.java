/*
 * Routes link taps in the subpage WebView by scheme and drives the subpage's reload cycle through
 * the paused flag. Following a link clears paused and schedules timeoutTask after 10 seconds. A
 * finished page sets paused, which ReloadRunnable checks to decide whether to reload again.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubpageWebViewClient extends WebViewClient {
    final Subpage subpage;

    SubpageWebViewClient(Subpage subpage) {
        this.subpage = subpage;
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("Subpage", "Link URL :: " + url);
        // paused is cleared before timeoutTask is posted, because ReloadRunnable reloads only
        // while paused is false. clearCache(true) also removes disk-cached files, so the next load
        // is not served from the cache.
        this.subpage.paused = false;
        this.subpage.handler.postDelayed(this.subpage.timeoutTask, 10000);
        view.clearCache(true);

        if (url.startsWith("tel:")) {
            this.subpage.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else if (url.startsWith("mailto:")) {
            this.subpage.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
        }
        // Returning true means the WebView never loads the URL on its own. Schemes other than tel,
        // mailto and http(s) are dropped.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("Subpage", "onPageFinished");
        view.clearCache(true);
        this.subpage.paused = true;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("Subpage", "onReceivedError");
    }
}
