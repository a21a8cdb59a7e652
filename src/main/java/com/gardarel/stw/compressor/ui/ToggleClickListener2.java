/*
 * Toggles the list screen's side menu: a click closes it when it's open and opens it otherwise.
 */
package com.gardarel.stw.compressor.ui;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener {
	
	final CompressorListView listView;

	ToggleClickListener2(CompressorListView listView) {
		this.listView = listView;
	}

	public void onClick(View view) {
		if (listView.actionsView.isOpen())
			listView.actionsView.close();
		else
			listView.actionsView.open();
	}
}
