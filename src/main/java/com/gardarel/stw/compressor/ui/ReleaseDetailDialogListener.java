package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDetailDialogListener implements DialogInterface.OnClickListener{
	
	final DetailTest_M detailView;
	
	ReleaseDetailDialogListener(DetailTest_M paramDetailTest_M) {
		detailView = paramDetailTest_M;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();		
		detailView.smsDialog = null;
		if(DetailTest_M.wakeLock !=null) {
			DetailTest_M.wakeLock.release();
		}
	}				
}
