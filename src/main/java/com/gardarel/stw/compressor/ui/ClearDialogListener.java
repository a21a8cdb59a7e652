package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	ClearDialogListener(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		listView.tooManyConnDialog = null;
	}
}
