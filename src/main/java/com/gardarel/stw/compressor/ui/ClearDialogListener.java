/*
 * Button listener that dismisses the too-many-connections dialog and sets the list view's
 * tooManyConnDialog field back to null.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	ClearDialogListener(CompressorListView listView) {
		this.listView = listView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listView.tooManyConnDialog = null;
	}
}
