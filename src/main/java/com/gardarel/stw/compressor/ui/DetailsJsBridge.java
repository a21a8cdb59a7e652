/*
 * Object exposed to page JavaScript in the compressor detail view; each call from the page starts
 * a background thread owned by that view. Every thread is given the bridge itself, together with
 * its row and column indices, as its context.
 */
package com.gardarel.stw.compressor.ui;

import android.webkit.JavascriptInterface;

class DetailsJsBridge {
    final CompressorDetailView detailView;
    int rowIndex;
    int colIndex;

    public DetailsJsBridge(CompressorDetailView detailView, int rowIndex, int colIndex) {
        this.detailView = detailView;
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
    }

    @JavascriptInterface
    public void callDetailsView(String userId) {
        Thread fetchThread = new DetailFetchThread(this);
        fetchThread.start();
        // Fetch threads are collected in detailView.threads, whereas a chart thread is kept only
        // in refreshThread.
        this.detailView.threads.add(fetchThread);
    }

    @JavascriptInterface
    public void getGraphURL(String compId, String chartName, String chartUnit, String title, String ytitle, String status) {
        // Each chart request overwrites refreshThread, so the view holds a reference only to the
        // newest chart thread.
        this.detailView.refreshThread = new ChartLoadThread(this, chartName, compId, chartUnit, title, ytitle);
        this.detailView.refreshThread.start();
    }
}
