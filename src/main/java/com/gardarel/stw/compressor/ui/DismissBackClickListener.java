package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

/* dismisses the dialog and leaves the empty list */
class DismissBackClickListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	DismissBackClickListener(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		listView.onBackPressed();
	}
}
