package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

/* dismisses the canceled dialog and leaves the empty list */
class DismissBackCancelListener implements DialogInterface.OnCancelListener {
	
	final CompressorListView listView;
	
	DismissBackCancelListener(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	public void onCancel(DialogInterface paramDialogInterface) {
		paramDialogInterface.dismiss();
		listView.onBackPressed();
	}
}
