package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener2 owner;

	DismissClickListener(MenuItemClickListener2 paramMenuItemClickListener2) {
        this.owner = paramMenuItemClickListener2;
    }

	
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
