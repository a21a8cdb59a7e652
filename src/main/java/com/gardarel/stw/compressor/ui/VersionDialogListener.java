/*
 * Button handler for the version dialog that only dismisses it; the parent reference is unused.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class VersionDialogListener implements DialogInterface.OnClickListener{
	
	final MenuItemClickListener parent;
	
	VersionDialogListener(MenuItemClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}				
}
