/*
 * Button listener that dismisses the network error dialog and sets the list view's
 * networkErrorDialog field back to null.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	NetworkErrorDialogListener(CompressorListView listView) {
		this.listView = listView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listView.networkErrorDialog = null;
	}
}
