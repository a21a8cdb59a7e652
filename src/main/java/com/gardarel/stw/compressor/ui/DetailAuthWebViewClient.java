/*
 * Answers the WebView's HTTP authentication challenges with the credentials given to the
 * constructor, and closes the detail view's progress dialog once a page finishes loading.
 */
package com.gardarel.stw.compressor.ui;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/* web view client of a LAN compressor's detail page in CompressorDetailView */
class DetailAuthWebViewClient extends WebViewClient {
	private String username;
	private String password;
	final CompressorDetailView detailView;

	DetailAuthWebViewClient(CompressorDetailView detailView, String username, String password) {
		this.detailView = detailView;
		this.username = username;
		this.password = password;
	}

	public void onPageFinished(WebView view, String url) {
		// The field is cleared after the first dismissal, so later page finishes skip this block.
		if (detailView.progressDialog != null) {
			detailView.progressDialog.dismiss();
			detailView.progressDialog = null;
		}
		super.onPageFinished(view, url);
	}

	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// Host and realm are ignored; every challenge gets the same credentials.
		handler.proceed(username, password);
	}
}
