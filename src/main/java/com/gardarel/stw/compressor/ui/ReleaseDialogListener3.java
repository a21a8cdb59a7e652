/*
 * Closes the SMS dialog, clears the list view's smsDialog field and releases the shared screen
 * wake lock that PushReceiver sets, when one is set.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDialogListener3 implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	ReleaseDialogListener3(CompressorListView listView) {
		this.listView = listView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listView.smsDialog = null;
		if(CompressorListView.wakeLock !=null) {
			CompressorListView.wakeLock.release();
		}
	}
}
