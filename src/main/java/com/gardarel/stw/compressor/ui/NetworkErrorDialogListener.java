package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	NetworkErrorDialogListener(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		listView.networkErrorDialog = null;
	}
}
