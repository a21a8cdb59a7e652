/*
 * Keeps every link followed in an in-app WebView inside that view. Page completion is passed
 * through unchanged.
 */
package com.gardarel.stw.compressor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
	
	final CompressorListView_M listView;
	
	LinkWebViewClient(CompressorListView_M listView) {
		this.listView = listView;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
