package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDialogListener3 implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	ReleaseDialogListener3(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		listView.smsDialog = null;
		if(CompressorListView.wakeLock !=null) {
			CompressorListView.wakeLock.release();
		}
	}
}
