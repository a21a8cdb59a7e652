/*
 * Closes the detail screen's SMS dialog and clears its reference so another can be shown. It then
 * releases the screen's static wake lock if one is set.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDetailDialogListener implements DialogInterface.OnClickListener{
	
	final DetailTest_M detailView;
	
	ReleaseDetailDialogListener(DetailTest_M detailView) {
		this.detailView = detailView;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
		detailView.smsDialog = null;
		if(DetailTest_M.wakeLock !=null) {
			DetailTest_M.wakeLock.release();
		}
	}				
}
