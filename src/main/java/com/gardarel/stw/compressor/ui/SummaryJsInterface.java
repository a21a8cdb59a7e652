/*
 * JavaScript bridge for one summary page, fixed to one account in the list and one site within it.
 * A call from the page starts a polling thread for that pair.
 */
package com.gardarel.stw.compressor.ui;

import android.webkit.JavascriptInterface;

class SummaryJsInterface {
	
	final CompressorListView listView;
	int siteIndex;
	int listIndex;

	public SummaryJsInterface(CompressorListView listView, int listIndex, int siteIndex) {
		this.listView = listView;
		this.listIndex = listIndex;
		this.siteIndex = siteIndex;
	}

	@JavascriptInterface 
	public void callSummaryView(String paramString) {
		// The thread and its retry count of 0 are added together, so both lists grow in step for
		// each call.
		Thread thread = new SummaryThread(this);
		thread.start();
		listView.threads.add(thread);
		listView.retryCounts.add(Integer.valueOf(0));
	}
}
