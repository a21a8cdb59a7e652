package com.gardarel.stw.compressor.ui;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener {
	
	final CompressorListView listView;

	ToggleClickListener2(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}

	public void onClick(View paramView) {
		if (listView.actionsView.isOpen())
			listView.actionsView.close();
		else
			listView.actionsView.open();
	}
}
