/*
 * Opens a dialog listing the list screen's site names. Picking one is handled by
 * SiteSelectListener.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.view.View;

class SiteListClickListener implements View.OnClickListener {
	final CompressorListView_M listView;

	SiteListClickListener(CompressorListView_M listView) {
		this.listView = listView;
	}

	/**
	 * 사이트 목록 선택 대화상자 표시
	 */
	public void onClick(View view) {
		new AlertDialog.Builder(listView)
				.setTitle("Site Lists")
				.setItems(listView.siteNames,
						new SiteSelectListener(this)).show();
	}
}
