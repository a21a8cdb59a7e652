package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ConnectSettingsListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener parent;
	
	ConnectSettingsListener(MenuItemClickListener paramMenuItemClickListener) {
		this.parent = paramMenuItemClickListener;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();

		Intent localIntent = new Intent(parent.listView, Settings.class);
		localIntent.putExtra("MODE", "add");
		parent.listView.startActivityForResult(localIntent, 0);
	}				
}
