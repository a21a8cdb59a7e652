package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class CopyrightDialogListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener parent;
	
	CopyrightDialogListener(MenuItemClickListener paramMenuItemClickListener) {
		this.parent = paramMenuItemClickListener;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}				
}
