package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

/* dismisses the canceled dialog and leaves the empty list */
class DismissBackCancelListener implements DialogInterface.OnCancelListener {
	
	final CompressorListView listView;
	
	DismissBackCancelListener(CompressorListView listView) {
		this.listView = listView;
	}
	/**
	 * A back-key or outside cancel leaves the list screen, the same as the button.
	 */
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		listView.onBackPressed();
	}
}
