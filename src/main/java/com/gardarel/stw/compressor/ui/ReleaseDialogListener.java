package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDialogListener implements DialogInterface.OnClickListener{
	
	final CompressorListView_M listView;
	
	ReleaseDialogListener(CompressorListView_M paramCompressorListView_M) {
		listView = paramCompressorListView_M;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();		
		listView.smsDialog = null;
		if(CompressorListView_M.wakeLock !=null) {
			CompressorListView_M.wakeLock.release();
		}
	}				
}
