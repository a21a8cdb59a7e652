package com.gardarel.stw.compressor.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final CompressorListView_M listView;

	ToggleClickListener(CompressorListView_M paramCompressorListView_M) {
		listView = paramCompressorListView_M;
	}

	public void onClick(View paramView) {
		if (listView.actionsView.isOpen())
			listView.actionsView.close();
		else
			listView.actionsView.open();
	}
}
