package com.gardarel.stw.compressor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	
	final CompressorListView_M listView;
	
	LinkWebViewClient(CompressorListView_M paramCompressorListView_M) {
		this.listView = paramCompressorListView_M;
	}

	public void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		paramWebView.loadUrl(paramString);
		return true;
	}
}
