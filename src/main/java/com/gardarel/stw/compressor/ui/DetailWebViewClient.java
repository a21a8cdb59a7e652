/*
 * Tracks the loading of one detail WebView and shares a countdown with its host. Each finished
 * page lowers host.pageCount, and at zero the host's loading dialog is dismissed and cleared. Each
 * page start also launches a PageLoadTimeoutTask thread, which reads pageLoading later.
 */
package com.gardarel.stw.compressor.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*******************************************************************************
 *  DetailWebViewClient.java
 *
 *  Description: Web view client of DetailTest_M.
 *               This class provides client for detail webviews.
 ******************************************************************************/
class DetailWebViewClient extends WebViewClient
{
	final DetailTest_M host;

	/* page loading status */
	boolean pageLoading;

	public DetailWebViewClient(DetailTest_M host)
	{
		this.host = host;

		// Starts true so the timeout task counts the page as unfinished until onPageFinished runs.
		pageLoading = true;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		// The guard keeps the shared counter from going below zero when more pages finish than
		// were counted.
		if(host.pageCount > 0)
		{
			host.pageCount--;
		}

		if(host.pageCount == 0)
		{
			if(host.loadingDialog != null)
			{
				host.loadingDialog.dismiss();
				host.loadingDialog = null;
			}
		}

		// Cleared after the countdown so a later timeout check skips this page.
		pageLoading = false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);

		// check pagefinished or not after 10 second
		new Thread(new PageLoadTimeoutTask(this)).start();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);

		Log.i("SseOk", "onReceivedError :: " + description);
	}
}
