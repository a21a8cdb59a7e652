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

	public AuthWebViewClient(CompressorListView paramCompressorListView,
			String paramString1, String paramString2) {
		this.listView = paramCompressorListView;
						this.username = paramString1;
						this.password = paramString2;
		this.loading = true;
	}

	public void onPageFinished(WebView paramWebView, String paramString) {
		listView.itemCount = (listView.itemCount - 1);
		if (listView.itemCount == 0) {
			if (listView.progressDialog != null) {
				listView.progressDialog.dismiss();
				listView.progressDialog = null;
			}
		}
		loading = false;
		super.onPageFinished(paramWebView, paramString);
	}

	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		new Thread(new PageLoadTimeout(this)).start();
	}

	public void onReceivedHttpAuthRequest(WebView paramWebView,
			HttpAuthHandler paramHttpAuthHandler, String paramString1,
			String paramString2) {
		paramHttpAuthHandler.proceed(this.username, this.password);
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		paramWebView.loadUrl(paramString);
		return true;
	}
}
