/*
 * Dismisses the dialog before running the list view's onBackPressed, so the screen goes back with
 * no dialog left open.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

/* dismisses the dialog and leaves the empty list */
class DismissBackClickListener implements DialogInterface.OnClickListener {
	
	final CompressorListView listView;
	
	DismissBackClickListener(CompressorListView listView) {
		this.listView = listView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listView.onBackPressed();
	}
}
