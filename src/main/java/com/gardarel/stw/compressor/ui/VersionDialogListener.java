package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class VersionDialogListener implements DialogInterface.OnClickListener{
	
	final MenuItemClickListener parent;
	
	VersionDialogListener(MenuItemClickListener paramMenuItemClickListener) {
		this.parent = paramMenuItemClickListener;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}				
}
