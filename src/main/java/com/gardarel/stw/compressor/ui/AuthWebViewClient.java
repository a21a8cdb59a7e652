/*
 * Answers HTTP authentication challenges with the credentials given at construction and keeps
 * followed links inside the same view. Each finished page lowers the list activity's shared item
 * counter. When the counter reaches zero, the progress dialog is closed and cleared.
 */
package com.gardarel.stw.compressor.ui;

import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	private String password;
	private String username;
	boolean loading;
	final CompressorListView listView;

	public AuthWebViewClient(CompressorListView listView,
			String username, String password) {
		this.listView = listView;
						this.username = username;
						this.password = password;
		// Starts true so that PageLoadTimeout counts this client as still pending until
		// onPageFinished clears the flag.
		this.loading = true;
	}

	public void onPageFinished(WebView view, String url) {
		// PageLoadTimeout decrements the same counter, so zero means every tracked page has either
		// finished or timed out.
		listView.itemCount = (listView.itemCount - 1);
		if (listView.itemCount == 0) {
			if (listView.progressDialog != null) {
				listView.progressDialog.dismiss();
				listView.progressDialog = null;
			}
		}
		loading = false;
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each page start spawns a 10 second watchdog, which decrements the counter itself if
		// loading is still true when it wakes.
		new Thread(new PageLoadTimeout(this)).start();
	}

	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host,
			String realm) {
		handler.proceed(this.username, this.password);
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
