/*
 * Closes the list screen's SMS dialog and clears its reference for the next message. It then
 * releases the list screen's static wake lock if one is set.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDialogListener implements DialogInterface.OnClickListener{
	
	final CompressorListView_M listView;
	
	ReleaseDialogListener(CompressorListView_M listView) {
		this.listView = listView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
		listView.smsDialog = null;
		if(CompressorListView_M.wakeLock !=null) {
			CompressorListView_M.wakeLock.release();
		}
	}				
}
