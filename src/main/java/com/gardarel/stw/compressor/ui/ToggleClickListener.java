/*
 * Flips the list screen's sliding actions panel, closing it when open and opening it otherwise.
 */
package com.gardarel.stw.compressor.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final CompressorListView_M listView;

	ToggleClickListener(CompressorListView_M listView) {
		this.listView = listView;
	}

	public void onClick(View view) {
		if (listView.actionsView.isOpen())
			listView.actionsView.close();
		else
			listView.actionsView.open();
	}
}
