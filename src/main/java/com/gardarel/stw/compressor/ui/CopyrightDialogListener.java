package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class CopyrightDialogListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener parent;
	
	CopyrightDialogListener(MenuItemClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}				
}
